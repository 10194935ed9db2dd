// Stand-in for Unity's UnityPlayer: the activity that the game runs in.
package com.unity3d.player;

public class UnityPlayer {
    public static android.app.Activity currentActivity;
}
