package dvortsov.alexey.my_util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * Uploads drawables as GL textures. Each call needs the live GL context of the render thread.
 */
public class TextureHelper {

    /**
     * A repeating, mipmapped texture. Returns its GL id, or 0 when it could not be made.
     */
    public static int loadTexture(Context context, int drawable) {
        int texture = upload(context, drawable, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_REPEAT);
        if (texture != 0)
            GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
        return texture;
    }

    /**
     * A texture drawn with alpha blending (the flames): no mipmaps, clamped at its edges so that
     * its clear border stays clear. Returns its GL id, or 0 when it could not be made.
     */
    public static int loadTextureWithBlending(Context context, int drawable) {
        return upload(context, drawable, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
    }

    private static int upload(Context context, int drawable, int minFilter, int wrap) {
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        if (texture[0] == 0)
            return 0;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawable, options);
        if (bitmap == null) {
            GLES20.glDeleteTextures(1, texture, 0);
            return 0;
        }

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, minFilter);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, wrap);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, wrap);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        bitmap.recycle();
        return texture[0];
    }
}
