/*
 * Builds the shader programs and draws Mesh_Short meshes with them. Each Program compiles the
 * shared vertex shader with its own fragment shader and looks up its uniform and attribute
 * locations. For each draw it builds a model matrix in this order: identity, move, turn, the
 * caller's scale, then the mesh's preScale. It multiplies that by the static view and projection
 * matrices, which every program shares, and uploads uniforms and vertex arrays. Subclasses add
 * uniforms through setUniforms, which runs on every draw.
 */
package veltanor.dvortsov.gameasd.GLES;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import dvortsov.alexey.my_util.Mesh_Short;

/**
 * The shader programs the game draws with. The one whose useProgram() ran last is currentProgram.
 */
public class GLES_Programs {
    /**
     * Mesh shorts per world unit.
     */
    public static int SHORT_SCALE = 1;
    /**
     * Draw methods never call glUseProgram themselves, so useProgram must run on a program before
     * its draws.
     */
    public static Program currentProgram;
    /**
     * Set by GameRendererASD: the perspective projection and the camera.
     */
    public static float[] projectionMatrix = new float[16], viewMatrix = new float[16];

    /**
     * v_Position and v_Normal come from the model matrix alone, in world units. Normals arrive as
     * unscaled shorts, so 1000 reaches the shader as 1000.0, and normalize() brings them back to
     * unit length.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 u_MVPMatrix;\n" +
            "uniform mat4 u_MMatrix;\n" +
            "attribute vec4 a_Position;\n" +
            "attribute vec3 a_Normal;\n" +
            "attribute vec2 a_TexCoord;\n" +
            "varying vec3 v_Position;\n" +
            "varying vec3 v_Normal;\n" +
            "varying vec2 v_TexCoord;\n" +
            "void main() {\n" +
            "    v_Position = vec3(u_MMatrix * a_Position);\n" +
            "    v_Normal = normalize(vec3(u_MMatrix * vec4(a_Normal, 0.0)));\n" +
            "    v_TexCoord = a_TexCoord;\n" +
            "    gl_Position = u_MVPMatrix * a_Position;\n" +
            "}\n";

    /**
     * A class of programs: compiles and links its fragment shader with the shared vertex shader,
     * and draws meshes with the model matrix it builds.
     */
    public static class Program {
        /**
         * drawMesh(mesh) scales this matrix in place by the mesh's preScale. Drawing twice without
         * resetting it compounds that scale.
         */
        public float[] modelMatrix = new float[16];
        private float[] mvpMatrix = new float[16];
        protected int program;
        /**
         * Read once after linking. A uniform name missing from the linked program gives -1, which
         * glUniform calls ignore.
         */
        private int uMVPMatrix, uMMatrix, uTexture, uColor, aPosition, aNormal, aTexCoord;

        /**
         * GL calls here need a current GL context, so programs are made on the GL thread.
         * Locations are valid only after the link.
         */
        Program(String fragmentShader) {
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
            GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader));
            GLES20.glLinkProgram(program);
            uMVPMatrix = GLES20.glGetUniformLocation(program, "u_MVPMatrix");
            uMMatrix = GLES20.glGetUniformLocation(program, "u_MMatrix");
            uTexture = GLES20.glGetUniformLocation(program, "u_Texture");
            uColor = GLES20.glGetUniformLocation(program, "u_Color");
            aPosition = GLES20.glGetAttribLocation(program, "a_Position");
            aNormal = GLES20.glGetAttribLocation(program, "a_Normal");
            aTexCoord = GLES20.glGetAttribLocation(program, "a_TexCoord");
            Matrix.setIdentityM(modelMatrix, 0);
        }

        private static int compile(int type, String source) {
            int shader = GLES20.glCreateShader(type);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            return shader;
        }

        public void useProgram() {
            GLES20.glUseProgram(program);
            currentProgram = this;
        }

        public void resetModelMatrix() {
            Matrix.setIdentityM(modelMatrix, 0);
        }

        /**
         * translateM post-multiplies, so after a turn the move follows the turned axes.
         */
        public void move(float x, float y, float z) {
            Matrix.translateM(modelMatrix, 0, x, y, z);
        }

        /**
         * Turns by the angles in degrees: about x, then y, then z, as Mesh_Short.preTurn does.
         */
        public void rotate(float ax, float ay, float az) {
            // rotateM post-multiplies, so the last call reaches vertices first. For example,
            // rotate(90, 0, 90) turns (0, 0, 1) to (0, -1, 0) about x, then to (1, 0, 0) about z.
            Matrix.rotateM(modelMatrix, 0, az, 0, 0, 1);
            Matrix.rotateM(modelMatrix, 0, ay, 0, 1, 0);
            Matrix.rotateM(modelMatrix, 0, ax, 1, 0, 0);
        }

        /**
         * Post-multiplied like the others, so vertices are scaled before the earlier turn and
         * move.
         */
        public void postScale(float sx, float sy, float sz) {
            Matrix.scaleM(modelMatrix, 0, sx, sy, sz);
        }

        public void drawMesh(Mesh_Short mesh, float x, float y, float z, float ax, float ay, float az) {
            drawMesh(mesh, x, y, z, ax, ay, az, 1, 1, 1);
        }

        public void drawMesh(Mesh_Short mesh, float x, float y, float z, float ax, float ay, float az,
                             float sx, float sy, float sz) {
            place(x, y, z, ax, ay, az, sx, sy, sz);
            drawMesh(mesh);
        }

        /**
         * Draws the mesh with the model matrix built so far and the camera.
         */
        public void drawMesh(Mesh_Short mesh) {
            // The mesh's preScale goes in last, so shorts become world units before the caller's
            // scale, turn and move apply. For a Square_Short with SHORT_SCALE 1, the factor is
            // 1/1000, so a corner at 500 shorts lands at 0.5 units.
            scaleToMesh(mesh);
            // view times model first, then projection on the left.
            Matrix.multiplyMM(mvpMatrix, 0, viewMatrix, 0, modelMatrix, 0);
            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, mvpMatrix, 0);
            draw(mesh);
        }

        public void drawMeshInScreenPosition(Mesh_Short mesh, float x, float y, float z,
                                             float sx, float sy, float sz) {
            drawMeshInScreenPosition(mesh, x, y, z, sx, sy, sz, 0, 0, 0);
        }

        /**
         * Draws in screen coordinates, -1..1 on both axes, with no camera.
         */
        public void drawMeshInScreenPosition(Mesh_Short mesh, float x, float y, float z,
                                             float sx, float sy, float sz, float ax, float ay, float az) {
            // With no view or projection, x and y map straight to -1..1 on screen with no
            // perspective. z must stay within -1..1 or the mesh is clipped.
            place(x, y, z, ax, ay, az, sx, sy, sz);
            scaleToMesh(mesh);
            // The same matrix also goes to u_MMatrix, so lit programs see screen coordinates as
            // positions.
            System.arraycopy(modelMatrix, 0, mvpMatrix, 0, 16);
            draw(mesh);
        }

        private void place(float x, float y, float z, float ax, float ay, float az,
                           float sx, float sy, float sz) {
            // Resetting first makes each placed draw independent of any earlier matrix.
            resetModelMatrix();
            move(x, y, z);
            rotate(ax, ay, az);
            postScale(sx, sy, sz);
        }

        private void scaleToMesh(Mesh_Short mesh) {
            // preScale is divided by SHORT_SCALE here. A mesh that multiplied it in, like
            // Square_Short, ends up scaled by 1/1000 whatever SHORT_SCALE is.
            postScale(mesh.preScale[0] / SHORT_SCALE, mesh.preScale[1] / SHORT_SCALE,
                    mesh.preScale[2] / SHORT_SCALE);
        }

        private void draw(Mesh_Short mesh) {
            // Buffers are made only while vertexBuffer is null. Later edits to the mesh arrays
            // reach GL only if the buffers are remade.
            if (mesh.vertexBuffer == null)
                mesh.createFloatBuffers();
            // Subclass uniforms are set on every draw, so changes to the static lights between
            // draws take effect.
            setUniforms();
            GLES20.glUniformMatrix4fv(uMVPMatrix, 1, false, mvpMatrix, 0);
            GLES20.glUniformMatrix4fv(uMMatrix, 1, false, modelMatrix, 0);
            GLES20.glUniform4fv(uColor, 1, mesh.color, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mesh.texture);
            GLES20.glUniform1i(uTexture, 0);

            GLES20.glEnableVertexAttribArray(aPosition);
            // Not normalized: shorts go in as their plain values, and the model matrix does the
            // scaling.
            GLES20.glVertexAttribPointer(aPosition, 3, GLES20.GL_SHORT, false, 0, mesh.vertexBuffer);
            GLES20.glEnableVertexAttribArray(aNormal);
            GLES20.glVertexAttribPointer(aNormal, 3, GLES20.GL_SHORT, false, 0, mesh.normalBuffer);
            GLES20.glEnableVertexAttribArray(aTexCoord);
            GLES20.glVertexAttribPointer(aTexCoord, 2, GLES20.GL_FLOAT, false, 0, mesh.textureBuffer);
            // Three shorts per vertex; as triangles, the array length is a multiple of nine.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, mesh.modelVertices.length / 3);
        }

        /**
         * Sets what a program adds to the draw, such as its lights.
         */
        protected void setUniforms() {
        }
    }

    /**
     * Texture times color.
     */
    public static class ProgramTextured extends Program {
        public ProgramTextured(Context context) {
            // No lighting: each fragment is the texel tinted by u_Color, alpha included.
            super("precision mediump float;\n" +
                    "uniform sampler2D u_Texture;\n" +
                    "uniform vec4 u_Color;\n" +
                    "varying vec2 v_TexCoord;\n" +
                    "void main() {\n" +
                    "    gl_FragColor = u_Color * texture2D(u_Texture, v_TexCoord);\n" +
                    "}\n");
        }
    }

    /**
     * Holds the position of the far light that ProgramTextured_AmbiLight_2SpotLight adds.
     */
    public static class ProgramNoTextured_AmbiLight {
        /**
         * World position of the far light, read at every draw of the lit program.
         */
        public static float[] ambiLightPosition = new float[3];
    }

    /**
     * Texture times color, lit by the far light at ProgramNoTextured_AmbiLight.ambiLightPosition
     * and by two torches at spotLight0 and spotLight1 (x, y, z, power) that fade with distance.
     */
    public static class ProgramTextured_AmbiLight_2SpotLight extends Program {
        /**
         * Static, so every instance shares the same two torches. A power of 0 turns a torch off.
         */
        public static float[] spotLight0 = new float[4], spotLight1 = new float[4];
        private int uAmbiLight, uSpotLight0, uSpotLight1;

        public ProgramTextured_AmbiLight_2SpotLight(Context context) {
            // Light is 0.15 everywhere, plus up to 0.25 from the far light on faces turned toward
            // it, plus each torch. A torch gives power times at least 0.3 (abs lights both sides),
            // divided by 1 + 4d². At power 1 and distance 0.5 facing it, that is 1 / 2 = 0.5; at
            // distance 1 it is 0.2. Alpha is left unlit.
            super("precision mediump float;\n" +
                    "uniform sampler2D u_Texture;\n" +
                    "uniform vec4 u_Color;\n" +
                    "uniform vec3 u_AmbiLight;\n" +
                    "uniform vec4 u_SpotLight0;\n" +
                    "uniform vec4 u_SpotLight1;\n" +
                    "varying vec3 v_Position;\n" +
                    "varying vec3 v_Normal;\n" +
                    "varying vec2 v_TexCoord;\n" +
                    "float spot(vec4 light) {\n" +
                    "    vec3 toLight = light.xyz - v_Position;\n" +
                    "    return light.w * max(abs(dot(v_Normal, normalize(toLight))), 0.3)\n" +
                    "            / (1.0 + 4.0 * dot(toLight, toLight));\n" +
                    "}\n" +
                    "void main() {\n" +
                    "    float light = 0.15 + 0.25 * max(dot(v_Normal, normalize(u_AmbiLight - v_Position)), 0.0)\n" +
                    "            + spot(u_SpotLight0) + spot(u_SpotLight1);\n" +
                    "    vec4 base = u_Color * texture2D(u_Texture, v_TexCoord);\n" +
                    "    gl_FragColor = vec4(base.rgb * light, base.a);\n" +
                    "}\n");
            // Looked up after super(), once the program is linked.
            uAmbiLight = GLES20.glGetUniformLocation(program, "u_AmbiLight");
            uSpotLight0 = GLES20.glGetUniformLocation(program, "u_SpotLight0");
            uSpotLight1 = GLES20.glGetUniformLocation(program, "u_SpotLight1");
        }

        @Override
        protected void setUniforms() {
            GLES20.glUniform3fv(uAmbiLight, 1, ProgramNoTextured_AmbiLight.ambiLightPosition, 0);
            GLES20.glUniform4fv(uSpotLight0, 1, spotLight0, 0);
            GLES20.glUniform4fv(uSpotLight1, 1, spotLight1, 0);
        }
    }
}
