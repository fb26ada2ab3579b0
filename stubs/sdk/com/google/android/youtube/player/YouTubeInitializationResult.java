/*
 * Stand-in for the YouTube Android Player API's initialization error, which no registry serves.
 * The stand-in player never fails, so no value of it is ever made.
 */
package com.google.android.youtube.player;

public class YouTubeInitializationResult {
}
