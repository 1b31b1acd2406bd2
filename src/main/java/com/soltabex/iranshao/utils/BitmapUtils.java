package com.soltabex.iranshao.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Pictures the app draws itself.
 */
public class BitmapUtils {

    private static final int HEADER = 160;

    /**
     * The statistics share picture: a band with the user's avatar mark and nickname over the
     * screen's content as it shows now. The avatar's address is not fetched here: the band shows
     * the nickname's first character in its place.
     */
    public static Bitmap GenerateStatisticsSharePic(Activity activity, String iconUrl, String nickname) {
        View content = activity.findViewById(android.R.id.content);
        int width = Math.max(content.getWidth(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, content.getHeight() + HEADER, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor("#263238"));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#FF6F00"));
        canvas.drawCircle(HEADER / 2f, HEADER / 2f, HEADER / 3f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(HEADER / 4f);
        String name = nickname == null || nickname.isEmpty() ? "爱燃烧" : nickname;
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(name.substring(0, 1), HEADER / 2f, HEADER / 2f + HEADER / 12f, paint);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(name, HEADER, HEADER / 2f + HEADER / 12f, paint);
        canvas.translate(0, HEADER);
        content.draw(canvas);
        return bitmap;
    }
}
