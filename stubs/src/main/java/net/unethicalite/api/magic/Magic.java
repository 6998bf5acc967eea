// Stand-in for the Squire client: casting, by magic level alone, and autocast.
package net.unethicalite.api.magic;

import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.client.Static;

public class Magic
{
    public static boolean canCast(SpellBook.Standard spell)
    {
        return Skills.getLevel(Skill.MAGIC) >= spell.getLevel();
    }

    public static boolean isAutoCasting()
    {
        return Static.getClient().autocasting;
    }
}
