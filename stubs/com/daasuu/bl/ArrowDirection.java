// Stand-in for com.daasuu.bl.ArrowDirection (MasayukiSuda's BubbleLayout, not served): the side of
// the bubble its arrow points out of.
package com.daasuu.bl;

public enum ArrowDirection {
    LEFT, RIGHT, TOP, BOTTOM
}
