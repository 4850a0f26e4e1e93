// Stand-in for Brewin' and Chewin's KegMenu: only what the lifepath mod's mixins name.
package umpaz.brewinandchewin.common.block.entity.container;

import umpaz.brewinandchewin.common.block.entity.KegBlockEntity;

/** The keg's screen, open on one keg. */
public class KegMenu {
    public final KegBlockEntity blockEntity;

    public KegMenu(KegBlockEntity blockEntity) {
        this.blockEntity = blockEntity;
    }
}
