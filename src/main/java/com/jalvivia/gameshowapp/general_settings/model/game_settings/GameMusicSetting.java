/*
 * Declares no members, so it carries no state or behaviour.
 */
package com.jalvivia.gameshowapp.general_settings.model.game_settings;

public class GameMusicSetting { }
