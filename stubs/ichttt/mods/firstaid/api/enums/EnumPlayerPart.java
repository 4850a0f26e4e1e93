// Stand-in for First Aid's body parts: only what the lifepath mod reads.
package ichttt.mods.firstaid.api.enums;

public enum EnumPlayerPart {
    HEAD, BODY, LEFT_ARM, RIGHT_ARM, LEFT_LEG, RIGHT_LEG, LEFT_FOOT, RIGHT_FOOT
}
