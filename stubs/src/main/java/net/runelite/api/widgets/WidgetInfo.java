// Stand-in for the game client: the interface components that are used, by group and child.
package net.runelite.api.widgets;

public enum WidgetInfo
{
    BARROWS_BROTHERS(24, 8),
    BARROWS_FIRST_PUZZLE(25, 3),
    BARROWS_PUZZLE_ANSWER1(25, 13),
    BARROWS_PUZZLE_ANSWER2(25, 15),
    BARROWS_PUZZLE_ANSWER3(25, 17);

    private final int id;

    WidgetInfo(int groupId, int childId)
    {
        this.id = groupId << 16 | childId;
    }

    public int getId()
    {
        return id;
    }
}
