package com.ralletec.mobile.contentlive.data.model;

/**
 * The player buttons, by the tag PlayerViewModel.onPlayerButtonClick reads from the clicked view.
 */
public enum PlayerOptions {
    FULLSCREEN, EXIST, BACK, PLAY, PLAYER, VIDEO_CONTAINER
}
