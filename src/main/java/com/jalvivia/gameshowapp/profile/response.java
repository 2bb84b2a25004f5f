/*
 * Declares no members, so instances carry no data.
 */
package com.jalvivia.gameshowapp.profile;

public class response {}
