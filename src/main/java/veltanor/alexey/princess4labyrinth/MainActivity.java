package veltanor.alexey.princess4labyrinth;

import android.os.Bundle;

import veltanor.alexey.princess4labyrinth.GLES.MyGameView;
import veltanor.dvortsov.gameasd.ActivityASD0;

/**
 * The start: makes the sounds, the game and its view, shown full screen by the manifest's theme.
 */
public class MainActivity extends ActivityASD0 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sounds = new Sound(this);
        gameASD = new Game(this);
        gameViewASD = new MyGameView(this);
        setContentView(gameViewASD);
    }
}
