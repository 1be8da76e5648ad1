/*
 * Draws each frame of the labyrinth game: a camera that trails the ball, the princess model, the
 * labyrinth tiles, the merged wall decorations, the finish marker, torches with rising fire
 * sprites, and the touch arrows on top. onSurfaceCreated builds the GL programs and the inner
 * drawing classes on the GL thread, and drawGame walks them in a fixed order, switching program,
 * culling and depth test between groups. Before the princess, each torch and each tile is drawn,
 * setLights copies the two lights stored for that grid cell into the lit program's static
 * spotlight arrays. Tiles and decorations are rebuilt on one background executor whenever the
 * game's gameHASH changes, while the render thread keeps drawing what has been published.
 */
package veltanor.alexey.princess4labyrinth.GLES;

import android.opengl.GLES20;
import android.util.Log;

import dvortsov.alexey.my_util.Labyrinth;
import dvortsov.alexey.my_util.Mesh_Short;
import dvortsov.alexey.my_util.TextureHelper;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import veltanor.alexey.princess4labyrinth.Ball;
import veltanor.alexey.princess4labyrinth.Game;
import veltanor.alexey.princess4labyrinth.MainActivity;
import veltanor.alexey.princess4labyrinth.R;
import veltanor.alexey.princess4labyrinth.Road;
import veltanor.dvortsov.alexey.mesh.fakel0;
import veltanor.dvortsov.alexey.mesh.finish0;
import veltanor.dvortsov.alexey.mesh.finish1;
import veltanor.dvortsov.alexey.mesh.floor0;
import veltanor.dvortsov.alexey.mesh.girl2_dress0_0;
import veltanor.dvortsov.alexey.mesh.girl2_dress0_1;
import veltanor.dvortsov.alexey.mesh.girl2_dress0_10;
import veltanor.dvortsov.alexey.mesh.girl2_dress0_11;
import veltanor.dvortsov.alexey.mesh.girl2_dress0_12;
import veltanor.dvortsov.alexey.mesh.girl2_dress0_13;
import veltanor.dvortsov.alexey.mesh.girl2_dress0_14;
import veltanor.dvortsov.alexey.mesh.girl2_dress0_15;
import veltanor.dvortsov.alexey.mesh.girl2_dress0_16;
import veltanor.dvortsov.alexey.mesh.girl2_dress0_17;
import veltanor.dvortsov.alexey.mesh.girl2_dress0_18;
import veltanor.dvortsov.alexey.mesh.girl2_dress0_19;
import veltanor.dvortsov.alexey.mesh.girl2_dress0_2;
import veltanor.dvortsov.alexey.mesh.girl2_dress0_3;
import veltanor.dvortsov.alexey.mesh.girl2_dress0_4;
import veltanor.dvortsov.alexey.mesh.girl2_dress0_5;
import veltanor.dvortsov.alexey.mesh.girl2_dress0_6;
import veltanor.dvortsov.alexey.mesh.girl2_dress0_7;
import veltanor.dvortsov.alexey.mesh.girl2_dress0_8;
import veltanor.dvortsov.alexey.mesh.girl2_dress0_9;
import veltanor.dvortsov.alexey.mesh.girl2_hands_and_head_0;
import veltanor.dvortsov.alexey.mesh.girl2_hands_and_head_1;
import veltanor.dvortsov.alexey.mesh.girl2_hands_and_head_10;
import veltanor.dvortsov.alexey.mesh.girl2_hands_and_head_11;
import veltanor.dvortsov.alexey.mesh.girl2_hands_and_head_12;
import veltanor.dvortsov.alexey.mesh.girl2_hands_and_head_13;
import veltanor.dvortsov.alexey.mesh.girl2_hands_and_head_14;
import veltanor.dvortsov.alexey.mesh.girl2_hands_and_head_15;
import veltanor.dvortsov.alexey.mesh.girl2_hands_and_head_16;
import veltanor.dvortsov.alexey.mesh.girl2_hands_and_head_17;
import veltanor.dvortsov.alexey.mesh.girl2_hands_and_head_18;
import veltanor.dvortsov.alexey.mesh.girl2_hands_and_head_19;
import veltanor.dvortsov.alexey.mesh.girl2_hands_and_head_2;
import veltanor.dvortsov.alexey.mesh.girl2_hands_and_head_3;
import veltanor.dvortsov.alexey.mesh.girl2_hands_and_head_4;
import veltanor.dvortsov.alexey.mesh.girl2_hands_and_head_5;
import veltanor.dvortsov.alexey.mesh.girl2_hands_and_head_6;
import veltanor.dvortsov.alexey.mesh.girl2_hands_and_head_7;
import veltanor.dvortsov.alexey.mesh.girl2_hands_and_head_8;
import veltanor.dvortsov.alexey.mesh.girl2_hands_and_head_9;
import veltanor.dvortsov.alexey.mesh.girl2_stay_dress0_0;
import veltanor.dvortsov.alexey.mesh.girl2_stay_dress0_1;
import veltanor.dvortsov.alexey.mesh.girl2_stay_dress0_2;
import veltanor.dvortsov.alexey.mesh.girl2_stay_dress0_3;
import veltanor.dvortsov.alexey.mesh.girl2_stay_dress0_4;
import veltanor.dvortsov.alexey.mesh.girl2_stay_dress0_5;
import veltanor.dvortsov.alexey.mesh.girl2_stay_dress0_6;
import veltanor.dvortsov.alexey.mesh.girl2_stay_dress0_7;
import veltanor.dvortsov.alexey.mesh.girl2_stay_dress0_8;
import veltanor.dvortsov.alexey.mesh.girl2_stay_dress0_9;
import veltanor.dvortsov.alexey.mesh.girl2_stay_hands_and_head_0;
import veltanor.dvortsov.alexey.mesh.girl2_stay_hands_and_head_1;
import veltanor.dvortsov.alexey.mesh.girl2_stay_hands_and_head_2;
import veltanor.dvortsov.alexey.mesh.girl2_stay_hands_and_head_3;
import veltanor.dvortsov.alexey.mesh.girl2_stay_hands_and_head_4;
import veltanor.dvortsov.alexey.mesh.girl2_stay_hands_and_head_5;
import veltanor.dvortsov.alexey.mesh.girl2_stay_hands_and_head_6;
import veltanor.dvortsov.alexey.mesh.girl2_stay_hands_and_head_7;
import veltanor.dvortsov.alexey.mesh.girl2_stay_hands_and_head_8;
import veltanor.dvortsov.alexey.mesh.girl2_stay_hands_and_head_9;
import veltanor.dvortsov.alexey.mesh.kamin0;
import veltanor.dvortsov.alexey.mesh.kartina0;
import veltanor.dvortsov.alexey.mesh.ritsar0;
import veltanor.dvortsov.alexey.mesh.roof3;
import veltanor.dvortsov.alexey.mesh.sector1_0;
import veltanor.dvortsov.alexey.mesh.sector1_180;
import veltanor.dvortsov.alexey.mesh.sector1_270;
import veltanor.dvortsov.alexey.mesh.sector1_90;
import veltanor.dvortsov.alexey.mesh.sector2_0;
import veltanor.dvortsov.alexey.mesh.sector2_180;
import veltanor.dvortsov.alexey.mesh.sector2_270;
import veltanor.dvortsov.alexey.mesh.sector2_90;
import veltanor.dvortsov.alexey.mesh.sector3_0;
import veltanor.dvortsov.alexey.mesh.sector3_90;
import veltanor.dvortsov.alexey.mesh.sector4_0;
import veltanor.dvortsov.alexey.mesh.sector4_180;
import veltanor.dvortsov.alexey.mesh.sector4_270;
import veltanor.dvortsov.alexey.mesh.sector4_90;
import veltanor.dvortsov.alexey.mesh.sector5_0;
import veltanor.dvortsov.alexey.mesh.shield0;
import veltanor.dvortsov.alexey.mesh.wall1;
import veltanor.dvortsov.gameasd.GLES.GLES_Programs;
import veltanor.dvortsov.gameasd.GLES.GameRendererASD;

/**
 * Fields used below but not declared here, such as activity, gameScale, near, k, eyePosition,
 * lookTo, widthRatio, heightRatio, wite and frame, come from GameRendererASD.
 */
public class MyRenderer extends GameRendererASD {
    /**
     * Princess.draw assigns this very array, not a copy, to the current dress mesh's color, so
     * changing its elements shows on the next drawn frame.
     */
    public float[] dressColor = new float[]{1f, 1f, 1f, 1f};
    /**
     * cameraZTurn is the camera's own heading, eased toward the ball's turnZ each frame;
     * eyeDistanse is the horizontal distance from the ball to the eye.
     */
    private float cameraZTurn = 0, eyeDistanse = 0.7f;
    /**
     * Computed once at construction from eyeDistanse (0.7 / 3 ≈ 0.233), so later changes to
     * eyeDistanse leave it as it is; both the eye and the look-at point sit this far above the
     * ball.
     */
    private float up = eyeDistanse / 3;
    private Princess princess;
    private AllRoad allRoad;
    private Fakels fakels;
    private StaticDecorations staticDecorations;
    private Buttons buttons;
    /**
     * Refreshed from the road at the start of every drawGame, before Fakels.draw iterates it.
     */
    private ArrayList<Road.Fakel> fakelsList;
    /**
     * One quad shared by every fire particle; each particle sets its own texture on it right
     * before drawing.
     */
    private GameRendererASD.Square_Short square_Short;
    // single background thread that builds the labyrinth and decoration meshes; it ends when idle
    private ExecutorService ex = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    /**
     * SHORT_SCALE is static and turns world coordinates into the short-based mesh units used by
     * StaticDecorations; with gameScale 0.05 it becomes 50, and the int cast truncates any
     * fraction.
     */
    public MyRenderer(MainActivity activity) {
        super(activity);
        this.activity = activity;
        gameScale = 0.05f;
        GLES_Programs.SHORT_SCALE=(int)(gameScale*1000);
    }

    private GLES_Programs.ProgramTextured_AmbiLight_2SpotLight resultLightAmbiLight_2SpotLight;
    private GLES_Programs.ProgramTextured programTextured;

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        resultLightAmbiLight_2SpotLight = new GLES_Programs.ProgramTextured_AmbiLight_2SpotLight(activity);
        programTextured = new GLES_Programs.ProgramTextured(activity);
        // These multiply whatever values the fields hold at this point, so they scale the
        // inherited settings rather than set fixed ones.
        near *= 3;
        k *= 6;

        // Created before the inner classes because fire particles drawn by Fakels use this quad.
        square_Short = new Square_Short(wite);

        // Fakels must be built before StaticDecorations, whose constructor reads fakels.texture
        // for the finish meshes.
        fakels = new Fakels();
        staticDecorations = new StaticDecorations();

        princess = new Princess();
        allRoad = new AllRoad();
        buttons = new Buttons();

        // The ambient light position is a static array shared by every instance of that program
        // class.
        GLES_Programs.ProgramNoTextured_AmbiLight.ambiLightPosition[0] = 1000;
        GLES_Programs.ProgramNoTextured_AmbiLight.ambiLightPosition[1] = 700;
        GLES_Programs.ProgramNoTextured_AmbiLight.ambiLightPosition[2] = -1000;

        super.onSurfaceCreated(gl, config);
    }


    @Override
    public void drawGame() {
        // The ball supplies both the camera target and the princess position for this frame.
        Game gameASD = (Game) activity.gameASD;
        float x = gameASD.ballASD.getX();
        float y = gameASD.ballASD.getY();
        float z = gameASD.ballASD.getZ();

        // The camera aims at a point `up` above the ball rather than at the ball itself.
        lookTo[0] = x;
        lookTo[1] = y;
        lookTo[2] = up + z;

        // Moves the camera heading one tenth of the remaining gap per frame; e.g. turnZ 90 from 0
        // gives 9, then 17.1, then 24.39, so the view swings smoothly instead of snapping.
        cameraZTurn += (gameASD.ballASD.turnZ - cameraZTurn) / 10;

        // Places the eye on a circle of radius eyeDistanse around the ball at heading cameraZTurn
        // + 180°, i.e. behind it; with cameraZTurn 0, sin(180°) = 0 and cos(180°) = −1, so the eye
        // is at (x, y − 0.7).
        eyePosition[0] = (float) (eyeDistanse * Math.sin(Math.toRadians((cameraZTurn % 360f) + 180f))) + x;
        eyePosition[1] = (float) (eyeDistanse * Math.cos(Math.toRadians((cameraZTurn % 360f) + 180f))) + y;
        // The eye has the same height as lookTo, so the view direction stays horizontal; setEye
        // below runs only after both arrays are filled for this frame.
        eyePosition[2] = up + z;
        setEye();

        // The princess is drawn with face culling off, the labyrinth tiles with it on, and
        // decorations and torches with it off again.
        GLES20.glDisable(GLES20.GL_CULL_FACE);

        // The road's torch list is taken fresh each frame so a new game's torches are used
        // immediately.
        fakelsList = ((Road) gameASD.roadASD).fakels;

        // All world meshes below are drawn while this lit program is active; only the buttons
        // switch to the plain textured program.
        resultLightAmbiLight_2SpotLight.useProgram();
        princess.draw(x, y, z, gameASD);
        // Tiles are the only group drawn with back faces culled.
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        allRoad.drawAll(gameASD);
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        staticDecorations.draw(gameASD);
        fakels.draw(gameASD);
        programTextured.useProgram();

        // With depth testing off the arrows appear over the scene regardless of depth; it is
        // re-enabled at the end so the next frame's world draws with it.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_CULL_FACE);

        buttons.draw(gameASD);

        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
    }

    /**
     * x and y are grid cell indexes and must lie inside the road's light0/light1 arrays, or the
     * lookup throws; callers round world positions to get them.
     */
    private void setLights(int x, int y, Game game) {
        Road.Fakel light0 = ((Road) game.roadASD).light0[x][y];
        // A cell with no light leaves the spotlight values of the previously drawn cell in place.
        if (light0 != null) {
            GLES_Programs.ProgramTextured_AmbiLight_2SpotLight.spotLight0[3]=light0.firePower;
            GLES_Programs.ProgramTextured_AmbiLight_2SpotLight.spotLight0[0]=light0.x;
            GLES_Programs.ProgramTextured_AmbiLight_2SpotLight.spotLight0[1]=light0.y;
            GLES_Programs.ProgramTextured_AmbiLight_2SpotLight.spotLight0[2]=light0.z;
        }
        Road.Fakel light1 = ((Road) game.roadASD).light1[x][y];
        if (light1 != null) {
            GLES_Programs.ProgramTextured_AmbiLight_2SpotLight.spotLight1[3]=light1.firePower;
            GLES_Programs.ProgramTextured_AmbiLight_2SpotLight.spotLight1[0]=light1.x;
            GLES_Programs.ProgramTextured_AmbiLight_2SpotLight.spotLight1[1]=light1.y;
            GLES_Programs.ProgramTextured_AmbiLight_2SpotLight.spotLight1[2]=light1.z;
        }
    }

    /**
     * Holds four animation sets: 20 walking frames of dress and of head-and-hands, and 10 standing
     * frames of each, all sharing one texture and one scale.
     */
    class Princess {
        ArrayList<Mesh_Short> dress = new ArrayList<>();
        ArrayList<Mesh_Short> body = new ArrayList<>();
        ArrayList<Mesh_Short> dress_stay = new ArrayList<>();
        ArrayList<Mesh_Short> body_stay = new ArrayList<>();
        /**
         * Field initializers run before the constructor body, so this texture is loaded before the
         * mipmap call in the constructor.
         */
        private int princessTexture = TextureHelper.loadTexture(
                activity, R.drawable.girl2_texture);

        public Princess() {
            // glGenerateMipmap acts on whatever texture is bound to GL_TEXTURE_2D at this moment.
            GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);

            // 0.05 × 0.2 = 0.01, applied to every frame mesh.
            float scale = gameScale * 0.2f;

            dress.add(new girl2_dress0_0());
            dress.add(new girl2_dress0_1());
            dress.add(new girl2_dress0_2());
            dress.add(new girl2_dress0_3());
            dress.add(new girl2_dress0_4());
            dress.add(new girl2_dress0_5());
            dress.add(new girl2_dress0_6());
            dress.add(new girl2_dress0_7());
            dress.add(new girl2_dress0_8());
            dress.add(new girl2_dress0_9());
            dress.add(new girl2_dress0_10());
            dress.add(new girl2_dress0_11());
            dress.add(new girl2_dress0_12());
            dress.add(new girl2_dress0_13());
            dress.add(new girl2_dress0_14());
            dress.add(new girl2_dress0_15());
            dress.add(new girl2_dress0_16());
            dress.add(new girl2_dress0_17());
            dress.add(new girl2_dress0_18());
            dress.add(new girl2_dress0_19());

            // Every frame mesh of a set gets the same scale and texture so switching frames
            // doesn't change size or look.
            for (int i = 0; i < dress.size(); i++) {
                dress.get(i).preScale[0] = scale;
                dress.get(i).preScale[1] = scale;
                dress.get(i).preScale[2] = scale;
                dress.get(i).setTexture(princessTexture);
            }

            body.add(new girl2_hands_and_head_0());
            body.add(new girl2_hands_and_head_1());
            body.add(new girl2_hands_and_head_2());
            body.add(new girl2_hands_and_head_3());
            body.add(new girl2_hands_and_head_4());
            body.add(new girl2_hands_and_head_5());
            body.add(new girl2_hands_and_head_6());
            body.add(new girl2_hands_and_head_7());
            body.add(new girl2_hands_and_head_8());
            body.add(new girl2_hands_and_head_9());
            body.add(new girl2_hands_and_head_10());
            body.add(new girl2_hands_and_head_11());
            body.add(new girl2_hands_and_head_12());
            body.add(new girl2_hands_and_head_13());
            body.add(new girl2_hands_and_head_14());
            body.add(new girl2_hands_and_head_15());
            body.add(new girl2_hands_and_head_16());
            body.add(new girl2_hands_and_head_17());
            body.add(new girl2_hands_and_head_18());
            body.add(new girl2_hands_and_head_19());

            for (int i = 0; i < body.size(); i++) {
                body.get(i).preScale[0] = scale;
                body.get(i).preScale[1] = scale;
                body.get(i).preScale[2] = scale;
                body.get(i).setTexture(princessTexture);
            }

            dress_stay.add(new girl2_stay_dress0_0());
            dress_stay.add(new girl2_stay_dress0_1());
            dress_stay.add(new girl2_stay_dress0_2());
            dress_stay.add(new girl2_stay_dress0_3());
            dress_stay.add(new girl2_stay_dress0_4());
            dress_stay.add(new girl2_stay_dress0_5());
            dress_stay.add(new girl2_stay_dress0_6());
            dress_stay.add(new girl2_stay_dress0_7());
            dress_stay.add(new girl2_stay_dress0_8());
            dress_stay.add(new girl2_stay_dress0_9());

            for (int i = 0; i < dress_stay.size(); i++) {
                dress_stay.get(i).preScale[0] = scale;
                dress_stay.get(i).preScale[1] = scale;
                dress_stay.get(i).preScale[2] = scale;
                dress_stay.get(i).setTexture(princessTexture);
            }

            body_stay.add(new girl2_stay_hands_and_head_0());
            body_stay.add(new girl2_stay_hands_and_head_1());
            body_stay.add(new girl2_stay_hands_and_head_2());
            body_stay.add(new girl2_stay_hands_and_head_3());
            body_stay.add(new girl2_stay_hands_and_head_4());
            body_stay.add(new girl2_stay_hands_and_head_5());
            body_stay.add(new girl2_stay_hands_and_head_6());
            body_stay.add(new girl2_stay_hands_and_head_7());
            body_stay.add(new girl2_stay_hands_and_head_8());
            body_stay.add(new girl2_stay_hands_and_head_9());

            for (int i = 0; i < body_stay.size(); i++) {
                body_stay.get(i).preScale[0] = scale;
                body_stay.get(i).preScale[1] = scale;
                body_stay.get(i).preScale[2] = scale;
                body_stay.get(i).setTexture(princessTexture);
            }
        }

        /**
         * x, y and z are the ball's world position; the model is placed there, turned by the
         * ball's heading and scaled by ball size on all three axes.
         */
        void draw(float x, float y, float z, Game game) {

            // Lights are chosen by the grid cell nearest the ball.
            MyRenderer.this.setLights(Math.round(x), Math.round(y), game);

            int frame = ((Ball) game.ballASD).frame;

            // Status 0 plays the standing animation, status 1 the walking loop; any other status
            // draws nothing.
            switch (((Ball) game.ballASD).status) {
                case 0:
                    // The standing animation advances one frame every three ticks and holds on the
                    // last: frame 14 gives index 4, frame 27 and above give index 9, so it doesn't
                    // loop.
                    dress_stay.get(Math.min(frame / 3, dress_stay.size() - 1)).color = dressColor;
                    GLES_Programs.currentProgram.drawMesh(dress_stay.get(Math.min(frame / 3, dress_stay.size() - 1)),
                            x, y, z, 0, 0, 180 - (game.ballASD.turnZ % 360), game.ballASD.size, game.ballASD.size, game.ballASD.size);
                    // The body frame index is clamped against dress_stay's size; both standing
                    // sets hold 10 meshes, so the same index fits both.
                    GLES_Programs.currentProgram.drawMesh(body_stay.get(Math.min(frame / 3, dress_stay.size() - 1)),
                            x, y, z, 0, 0, 180 - (game.ballASD.turnZ % 360), game.ballASD.size, game.ballASD.size, game.ballASD.size);
                    break;
                // Walking loops over 20 frames at one per tick: frame 23 gives index 3.
                case 1:
                    // Only dress meshes get dressColor; head and hands keep their own color.
                    dress.get(frame % dress.size()).color = dressColor;
                    GLES_Programs.currentProgram.drawMesh(dress.get(frame % dress.size()),
                            x, y, z, 0, 0, 180 - (game.ballASD.turnZ % 360), game.ballASD.size, game.ballASD.size, game.ballASD.size);
                    // 180 − (turnZ % 360) turns the model to match the ball's heading, e.g. turnZ
                    // 90 gives 90°; Java's % keeps the sign of a negative turnZ.
                    GLES_Programs.currentProgram.drawMesh(body.get(frame % dress.size()),
                            x, y, z, 0, 0, 180 - (game.ballASD.turnZ % 360), game.ballASD.size, game.ballASD.size, game.ballASD.size);
                    break;
            }
        }
    }

    /**
     * Draws a torch mesh at every road torch and spawns, draws and retires short-lived fire
     * sprites above them.
     */
    class Fakels {
        float[] fireColor = new float[]{3, 3, 3, 1f};
        Mesh_Short mesh_Short;
        /**
         * A copy-on-write list lets each Fire remove itself while draw's for-each is iterating,
         * which a plain ArrayList would reject with ConcurrentModificationException.
         */
        CopyOnWriteArrayList<Fire> fire = new CopyOnWriteArrayList<>();
        int texture;
        int[] fireTextures;

        public Fakels() {
            // 0.05 × 0.01 = 0.0005 for the torch model.
            float scale = gameScale * 0.01f;
            mesh_Short = new fakel0();
            mesh_Short.preScale[0] = scale;
            mesh_Short.preScale[1] = scale;
            mesh_Short.preScale[2] = scale;
            texture = TextureHelper.loadTexture(
                    activity, R.drawable.decor0);
            mesh_Short.setTexture(texture);
            // Fire sprite textures; a particle picks one at random, so adding entries here widens
            // the choice.
            int[] textures = {
                    R.drawable.fire0,
                    R.drawable.fire1,
            };
            fireTextures = new int[textures.length];
            for (int i = 0; i < textures.length; i++)
                fireTextures[i] = TextureHelper.loadTextureWithBlending(
                        activity, textures[i]);
        }

        /**
         * Torches are drawn first, each lit by its own cell, then all live particles are drawn
         * afterwards.
         */
        void draw(Game game) {
            for (int i = 0; i < fakelsList.size(); i++) {
                Road.Decor decor = fakelsList.get(i);
                // Rounding the torch position picks the grid cell whose lights are applied to it.
                MyRenderer.this.setLights(Math.round(decor.x), Math.round(decor.y), game);
                GLES_Programs.currentProgram.drawMesh(mesh_Short,
                        decor.x, decor.y, decor.z, 0, 0,
                        decor.rotation);
                // On every fifth value of the inherited frame counter each torch spawns one
                // particle jittered up to 0.02 in x and y; the Fire constructor adds itself to the
                // list, so no reference is kept here.
                if (frame % 5 == 0)
                    new Fire((float) (decor.x + (0.02f - Math.random() * 0.04f)),
                            (float) (decor.y + (0.02f - Math.random() * 0.04f)),
                            decor.z);
            }
            // Iterates a snapshot, so particles spawned or removed during this loop don't disturb
            // it.
            for (Fire f : fire) {
                f.draw();
            }
        }

        /**
         * One fire sprite that rises and grows each time it is drawn, then removes itself from the
         * list.
         */
        class Fire {
            float size = gameScale * 1, zTurn, xTurn, yTurn, x, y, z;
            int texture;
            float progress;

            public Fire(float x, float y, float z) {
                // Math.random() is below 1, so with two textures this yields 0 or 1.
                this.texture = (int) (fireTextures.length * Math.random());
                this.x = x;
                this.y = y;
                this.z = z;
                // Progress drives height, size and lifetime: it starts at 0.25 and grows by 0.05
                // per draw.
                progress = 0.25f;
                fire.add(this);
                zTurn = (float) (360 * Math.random());
                // A random heading varies the sprites; the 90° x turn stands the flat quad
                // upright.
                xTurn = 90f;
            }

            /**
             * The transform is built on the program's model matrix from a reset, then the shared
             * quad is drawn with it, so the texture must be set first in each call.
             */
            void draw() {
                square_Short.setTexture(fireTextures[texture]);
                GLES_Programs.currentProgram.resetModelMatrix();
                // The sprite rises with progress, from 0.025 above the torch at the start to about
                // 0.07 near its end.
                GLES_Programs.currentProgram.move(x, y, z + (progress / 10));
                GLES_Programs.currentProgram.rotate(0, 0, -zTurn);
                GLES_Programs.currentProgram.rotate(xTurn, 0, 0);
                // Width grows four times slower than height; at progress 0.25 with size 0.05 the
                // scale is 0.00625 by 0.025.
                GLES_Programs.currentProgram.postScale(progress * 0.5f * size,
                        progress * 2 * size,
                        progress * 2 * size);
                GLES_Programs.currentProgram.drawMesh(square_Short);

                progress += 0.05;
                // Removed once progress passes 0.7, after about ten draws depending on float
                // rounding.
                if (progress > 0.7) fire.remove(this);
            }
        }
    }

    /**
     * Builds all wall decorations of a game into one merged mesh on the background executor and
     * draws it, plus the two finish meshes turned toward the open neighbour.
     */
    class StaticDecorations {
        ArrayList<Mesh_Short> finish = new ArrayList<>();
        Mesh_Short allDecor;
        int lastGameHash = 0;
        /**
         * 0.05 × 0.1 = 0.005, used for the finish meshes and every merged decoration.
         */
        float preScale = gameScale * 0.1f;

        /**
         * The finish meshes borrow the torch texture here; the first one's texture is replaced by
         * the level's road texture at each draw.
         */
        public StaticDecorations() {
            finish.add(new finish0());//preScale is scale
            finish.add(new finish1());

            for (Mesh_Short mesh_short : finish) {
                mesh_short.preScale[0] = preScale;
                mesh_short.preScale[1] = preScale;
                mesh_short.preScale[2] = preScale;

                mesh_short.setTexture(fakels.texture);
            }

        }

        /**
         * Runs on the render thread and only queues the build; the new merged mesh replaces
         * allDecor once the worker finishes, and until then the previous one keeps being drawn.
         */
        private void create(final Game gameToDraw) {
            // The hash is recorded before the work is queued so later frames don't queue the same
            // build again while it runs.
            lastGameHash = gameToDraw.gameHASH;

            ex.execute(new Runnable() {
                @Override
                public void run() {
                    Log.d("TMP", "decor create start");

                    // The first decoration becomes the base mesh; the rest are merged into it.
                    Mesh_Short result = null;

                    if (((Road) gameToDraw.roadASD).staticDecor != null) {
                        for (int i = 0; i < ((Road) gameToDraw.roadASD).staticDecor.size(); i++) {
                            Road.Decor decor = ((Road) gameToDraw.roadASD).staticDecor.get(i);

                            Mesh_Short decorMesh;
                            // Types 0, 1 and 2 pick specific models; any other value falls to the
                            // default model.
                            switch (decor.type) {
                                case 0:
                                    decorMesh = new kartina0();
                                    break;
                                case 1:
                                    decorMesh = new ritsar0();
                                    break;
                                case 2:
                                    decorMesh = new kamin0();
                                    break;
                                default:
                                    decorMesh = new shield0();
                            }
                            // The mesh arrays must exist before the pre-transforms or addMesh can
                            // change them.
                            decorMesh.createArrays();

                            // The base mesh is scaled, turned and moved in place; positions are
                            // multiplied by SHORT_SCALE since coordinates are stored as shorts,
                            // e.g. x = 3 becomes 150.
                            if (result == null) {
                                decorMesh.preScale(decorMesh, preScale, preScale, preScale);
                                Mesh_Short.preTurn(decorMesh, 0, 0, decor.rotation);
                                decorMesh.preMove(decorMesh,//because of short
                                        decor.x*GLES_Programs.SHORT_SCALE,
                                        decor.y*GLES_Programs.SHORT_SCALE,
                                        decor.z*GLES_Programs.SHORT_SCALE);
                                result = decorMesh;
                            } else {
                                // Later decorations are merged into the base with their own
                                // offset, rotation and scale, so the whole set draws with one
                                // call.
                                result.addMesh(decorMesh,
                                        decor.x*GLES_Programs.SHORT_SCALE,
                                        decor.y*GLES_Programs.SHORT_SCALE,
                                        decor.z*GLES_Programs.SHORT_SCALE, 0, 0,
                                        decor.rotation,
                                        preScale, preScale, preScale);
                            }
                        }

                        // Float buffers are built only after every decoration is merged, since
                        // they are made from the final arrays.
                        result.setTexture(fakels.texture);
                        result.createFloatBuffers();
                        // Assigned last, after the buffers are ready, so draw skips nothing but an
                        // unfinished mesh.
                        allDecor = result;
                    }
                    Log.d("TMP", "decor create end");
                }
            });
        }

        /**
         * The merged mesh is already in world units, so it is drawn with zero offset and rotation.
         */
        void draw(Game game) {
            if (lastGameHash != game.gameHASH) {
                create(game);
            }
            // Nothing has been published yet for the first game, so only the build request is made
            // this frame.
            if (allDecor == null)
                return;
            GLES_Programs.currentProgram.drawMesh(allDecor, 0, 0, 0, 0, 0, 0);

            // Faces the finish toward its open neighbour: road at finish x − 1 gives 270, else x +
            // 1 gives 90, else y + 1 gives 180, else 0; e.g. only y + 1 open gives 180.
            int turn = ((Road) game.roadASD).labyrinth.map.getRoad(((Road) game.roadASD).labyrinth.map.finish[0] - 1, ((Road) game.roadASD).labyrinth.map.finish[1]) ? 270
                    : ((Road) game.roadASD).labyrinth.map.getRoad(((Road) game.roadASD).labyrinth.map.finish[0] + 1, ((Road) game.roadASD).labyrinth.map.finish[1]) ? 90
                    : ((Road) game.roadASD).labyrinth.map.getRoad(((Road) game.roadASD).labyrinth.map.finish[0], ((Road) game.roadASD).labyrinth.map.finish[1] + 1) ? 180 : 0;
            // Level picks the texture by modulo, e.g. level 5 with four textures uses index 1.
            finish.get(0).setTexture(allRoad.textures[game.level % allRoad.textures.length]);

            // Both finish parts are drawn at the finish cell's grid coordinates at height 0 with
            // the same turn.
            GLES_Programs.currentProgram.drawMesh(finish.get(0), ((Road) game.roadASD).labyrinth.map.finish[0],
                    ((Road) game.roadASD).labyrinth.map.finish[1], 0, 0, 0, turn);
            GLES_Programs.currentProgram.drawMesh(finish.get(1), ((Road) game.roadASD).labyrinth.map.finish[0],
                    ((Road) game.roadASD).labyrinth.map.finish[1], 0, 0, 0, turn);
        }
    }

    /**
     * Keeps a grid of tile meshes, one per road cell, chosen by which neighbours are road, rebuilt
     * on the background executor when the game changes.
     */
    class AllRoad {
        Mesh_Short wall1, roof3, floor0;
        Mesh_Short[][] allLabyrinth;
        int lastGameHash = 0;
        float preScale = gameScale * 0.1f;
        /**
         * Four road textures; a level uses index level % 4, so levels cycle through them.
         */
        int[] textures;

        /**
         * A failed load leaves 0, which the finally block replaces with the first texture; mipmaps
         * are generated only for textures that did load.
         */
        public AllRoad() {
            int[] allRoad = {
                    R.drawable.road6,
                    R.drawable.road5,
                    R.drawable.road4,
                    R.drawable.road2,
            };
            textures = new int[allRoad.length];
            for (int i = 0; i < allRoad.length; i++) {
                // Any Exception or Error from loading is swallowed so one bad resource doesn't
                // stop construction.
                try {
                    textures[i] = TextureHelper.loadTexture(activity, allRoad[i]);
                } catch (Exception | Error e) {
                } finally {
                    // If textures[0] itself failed, it stays 0 and so do later fallbacks.
                    if (textures[i] == 0)
                        textures[i] = textures[0];
                    else
                        GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
                }
            }

            wall1 = new wall1();//preScale is scale
            wall1.preScale[0] = preScale;
            wall1.preScale[1] = preScale;
            wall1.preScale[2] = preScale;
            roof3 = new roof3();//preScale is scale
            roof3.preScale[0] = preScale;
            roof3.preScale[1] = preScale;
            roof3.preScale[2] = preScale;
            floor0 = new floor0();//preScale is scale
            floor0.preScale[0] = preScale;
            floor0.preScale[1] = preScale;
            floor0.preScale[2] = preScale;
        }

        /**
         * synchronized on this AllRoad so resetting the grid here and the worker's publish can't
         * interleave.
         */
        public synchronized void create(final Game gameToDraw) {
            // The hash goes into both the field and a final local; the worker compares them when
            // it finishes, so a build started for an older game is not published.
            final int gameHash = lastGameHash = gameToDraw.gameHASH;

            Log.d("TMP", "allroad create start");

            {
                // An empty grid of the new size replaces the old one at once, so drawAll draws
                // nothing until the worker publishes and never indexes an old grid with the new
                // map's sizes.
                allLabyrinth = new Mesh_Short[((Road) gameToDraw.roadASD).labyrinth.map.mapSizeX]
                        [((Road) gameToDraw.roadASD).labyrinth.map.mapSizeY];

                ex.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The worker fills a private grid and only swaps it in at the end.
                        Mesh_Short[][] tmpWorld = new Mesh_Short[((Road) gameToDraw.roadASD).labyrinth.map.mapSizeX]
                                [((Road) gameToDraw.roadASD).labyrinth.map.mapSizeY];

                        int roadSum;
                        boolean north, east, south, west;
                        Labyrinth labyrinth = ((Road) gameToDraw.roadASD).labyrinth;
                        for (int x = 0; x < labyrinth.map.mapSizeX; x++) {
                            for (int y = 0; y < labyrinth.map.mapSizeY; y++) {
                                // Only road cells get a tile; neighbour names follow the code:
                                // north is y − 1, south y + 1, east x − 1, west x + 1.
                                if (labyrinth.map.getRoad(x, y)) {
                                    north = labyrinth.map.getRoad(x, y - 1);
                                    east = labyrinth.map.getRoad(x - 1, y);
                                    south = labyrinth.map.getRoad(x, y + 1);
                                    west = labyrinth.map.getRoad(x + 1, y);
                                    // The number of road neighbours, 0 to 4, selects the tile
                                    // shape and the flags pick its rotation.
                                    roadSum = 0 + (north ? 1 : 0) + (east ? 1 : 0)
                                            + (south ? 1 : 0) + (west ? 1 : 0);
                                    // A cell with one open side gets a sector1 variant turned
                                    // toward that side, e.g. only south open gives sector1_180.
                                    switch (roadSum) {
                                        case 1:
                                            if (north)
                                                tmpWorld[x][y] = new sector1_0();
                                            else if (east)
                                                tmpWorld[x][y] = new sector1_90();
                                            else if (south)
                                                tmpWorld[x][y] = new sector1_180();
                                            else if (west)
                                                tmpWorld[x][y] = new sector1_270();
                                            break;
                                        // Two open sides: adjacent pairs give sector2 variants,
                                        // opposite pairs give sector3, e.g. north and south gives
                                        // sector3_0, east and west gives sector3_90.
                                        case 2:
                                            if (north)
                                                if (east)
                                                    tmpWorld[x][y] = new sector2_0();
                                                else if (west)
                                                    tmpWorld[x][y] = new sector2_270();
                                                else
                                                    tmpWorld[x][y] = new sector3_0();
                                            else if (east)
                                                if (south)
                                                    tmpWorld[x][y] = new sector2_90();
                                                else
                                                    tmpWorld[x][y] = new sector3_90();
                                            else
                                                tmpWorld[x][y] = new sector2_180();
                                            break;
                                        // Three open sides: the one closed side decides the
                                        // variant, e.g. north closed gives sector4_90.
                                        case 3:
                                            if (!north)
                                                tmpWorld[x][y] = new sector4_90();
                                            else if (!east)
                                                tmpWorld[x][y] = new sector4_180();
                                            else if (!south)
                                                tmpWorld[x][y] = new sector4_270();
                                            else if (!west)
                                                tmpWorld[x][y] = new sector4_0();
                                            break;
                                        // Four open sides, and also a road cell with none, get
                                        // sector5_0.
                                        default:
                                            tmpWorld[x][y] = new sector5_0();
                                    }
                                }
                            }
                        }
                        // Every built tile gets the common scale and the current level's texture
                        // before the grid is published.
                        for (int x = 0; x < labyrinth.map.mapSizeX; x++) {
                            for (int y = 0; y < labyrinth.map.mapSizeY; y++) {
                                Mesh_Short tile = tmpWorld[x][y];
                                if (tile != null) {
                                    tile.preScale[0] = preScale;
                                    tile.preScale[1] = preScale;
                                    tile.preScale[2] = preScale;

                                    tile.setTexture(textures[gameToDraw.level % textures.length]);
                                }
                            }
                        }
                        // The finished grid is swapped in with one assignment, so drawAll sees
                        // either the empty grid or the complete one; a grid of a game before is
                        // dropped.
                        synchronized (AllRoad.this) {
                            if (lastGameHash == gameHash) allLabyrinth = tmpWorld;
                        }
                        Log.d("TMP", "allroad create end");
                    }
                });
            }
        }

        /**
         * Checking the hash every frame is how a new game triggers a rebuild; no other call starts
         * one.
         */
        void drawAll(Game game) {
            // create takes the AllRoad lock and swaps in an empty grid before this method
            // continues.
            if (lastGameHash != game.gameHASH) {
                create(game);
            }
            Labyrinth labyrinth = ((Road) game.roadASD).labyrinth;

            // allLabyrinth is only null before the first create.
            if (allLabyrinth == null)
                return;
            // Loops over the map's sizes, which match the grid because create sized it from the
            // same map.
            for (int x = 0; x < labyrinth.map.mapSizeX; x++) {
                for (int y = 0; y < labyrinth.map.mapSizeY; y++) {
                    if (allLabyrinth[x][y] != null) {
                        MyRenderer.this.setLights(x, y, game);
                        // The texture is set on every draw so a change of level shows even on a
                        // grid built earlier.
                        allLabyrinth[x][y].setTexture(textures[game.level % textures.length]);
                        GLES_Programs.currentProgram.drawMesh(allLabyrinth[x][y], x, y,
                                0, 0, 0, 0, 1, 1, 1);
                    }
                }
            }
        }
    }

    /**
     * Draws four arrows around the touch point with one reused Button, changing its position, size
     * and angle between draws; nothing is drawn unless a touch is active.
     */
    class Buttons {
        Button up;
        float[] colorWite = new float[]{1f, 1f, 1f, 1f};
        float[] colorGreen = new float[]{0f, 3f, 0f, 1f};
        float[] colorRed = new float[]{3f, 0f, 0f, 1f};

        public Buttons() {
            up = new Button(0, 0, 0.3f, 0.3f, R.drawable.up);
        }

        /**
         * controlPosition is converted from screen fractions to the −1..1 range with y flipped;
         * e.g. (0.5, 0.5) maps to (0, 0).
         */
        void draw(Game game) {
            if (!game.clickControl.isOnTouch)
                return;
            GLES20.glDisable(GLES20.GL_CULL_FACE);

            // Dividing by widthRatio and heightRatio gives the arrow its on-screen size.
            up.sizeX = 0.3f / widthRatio;
            up.sizeY = 0.3f / heightRatio;
            up.square.color = colorWite;

            // Same x for the top and bottom arrows; the top one sits half a height above the touch
            // point.
            up.x = game.clickControl.controlPosition[0] * 2 - 1;
            // Adding half of sizeY moves the arrow above the point.
            up.y = 1 - game.clickControl.controlPosition[1] * 2 + up.sizeY / 2;
            up.draw();

            up.x = game.clickControl.controlPosition[0] * 2 - 1;
            // The second arrow sits half a height below the touch point.
            up.y = 1 - game.clickControl.controlPosition[1] * 2 - up.sizeY / 2;
            // A negative height mirrors the quad vertically, so the same image is drawn flipped.
            up.sizeY *= -1;
            up.draw();

            up.sizeY *= -1;
            // For the two arrows turned by ±90°, width and height divisors are swapped so the
            // rotated arrow keeps the same proportions on screen.
            up.sizeY = 0.3f / widthRatio;
            up.sizeX = 0.3f / heightRatio;

            // The right arrow is offset by 0.8 of its height and turned by −90°, the left one
            // mirrored at −0.8 and turned by 90°.
            up.x = game.clickControl.controlPosition[0] * 2 - 1 + up.sizeY * 0.8f;
            up.y = 1 - game.clickControl.controlPosition[1] * 2;
            up.draw(-90);

            up.x = game.clickControl.controlPosition[0] * 2 - 1 - up.sizeY * 0.8f;
            up.y = 1 - game.clickControl.controlPosition[1] * 2;
            up.draw(90);
        }

        /**
         * A textured screen quad with its own Square; x and y are screen coordinates in −1..1,
         * sizeX and sizeY its extent.
         */
        class Button {
            float x, y, sizeX, sizeY;
            int texture;
            Square square;

            public Button(float x, float y, float sizeX, float sizeY, int drawable) {
                this.x = x;
                this.y = y;
                this.sizeX = sizeX;
                this.sizeY = sizeY;
                this.texture = TextureHelper.loadTexture(activity,
                        drawable);
                GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
                // Each Button owns its quad, so setting its texture doesn't affect other meshes.
                square = new Square(wite);
            }

            void draw() {
                square.setTexture(texture);
                GLES_Programs.currentProgram.drawMeshInScreenPosition(square, x, y, 0, sizeX, sizeY, 1);
            }
            /**
             * Same as draw() but rotated about z by zAngle degrees.
             */
            void draw(float zAngle) {
                square.setTexture(texture);
                GLES_Programs.currentProgram.drawMeshInScreenPosition(square, x, y, 0, sizeX, sizeY, 1, 0, 0, zAngle);
            }
        }
    }
}
