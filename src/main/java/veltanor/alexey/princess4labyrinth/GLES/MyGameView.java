/*
 * Android game view whose only customization is supplying a MyRenderer built from the owning
 * MainActivity.
 */
package veltanor.alexey.princess4labyrinth.GLES;

import veltanor.alexey.princess4labyrinth.MainActivity;
import veltanor.dvortsov.gameasd.GLES.GameViewASD;

public class MyGameView extends GameViewASD {
    MainActivity activity;

    public MyGameView(MainActivity context) {
        super(context);
        // The activity is stored before initialization() runs, so it is already set for any later
        // createRenderer call.
        this.activity=context;
        initialization();
    }

    @Override
    public void createRenderer() {
        gameRendererASD = new MyRenderer(activity);
    }
}
