package com.talrevo.base.ywall.ybean;

/** EventBus message of the wallpaper part; MainActivity subscribes to it. */
public class YWallMsg {
}
