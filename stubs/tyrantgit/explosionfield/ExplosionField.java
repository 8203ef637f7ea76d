// Working replacement for ExplosionField (tyrantgit.explosionfield), which no registry here serves. Only the
// members the app calls: a full-window overlay that shakes a view, shrinks it away and scatters particles of its
// colours.
package tyrantgit.explosionfield;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** Overlay view added on top of an activity's content; explode(view) animates that view away. */
public class ExplosionField extends View {
    private static final int GRID = 15;
    private static final long SHAKE_MS = 150;
    private static final long EXPLODE_MS = 1024;

    private final List<Explosion> explosions = new ArrayList<>();
    private final int[] location = new int[2];

    public ExplosionField(Context context) {
        super(context);
    }

    /** Adds a new field over the whole window of the activity. */
    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        ExplosionField explosionField = new ExplosionField(activity);
        rootView.addView(explosionField, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return explosionField;
    }

    /** Shakes the view, then shrinks and fades it to nothing while its pixels fly apart on this field. */
    public void explode(final View view) {
        final Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        getLocationOnScreen(location);
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        rect.offsetTo(viewLocation[0] - location[0], viewLocation[1] - location[1]);

        final Random random = new Random();
        ValueAnimator shake = ValueAnimator.ofFloat(0f, 1f).setDuration(SHAKE_MS);
        shake.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setTranslationX((random.nextFloat() - 0.5f) * view.getWidth() * 0.05f);
                view.setTranslationY((random.nextFloat() - 0.5f) * view.getHeight() * 0.05f);
            }
        });
        shake.start();
        view.animate().setDuration(SHAKE_MS).setStartDelay(SHAKE_MS).scaleX(0f).scaleY(0f).alpha(0f).start();
        explode(snapshot(view), rect, SHAKE_MS);
    }

    /** Stops every running explosion and clears the field. */
    public void clear() {
        for (Explosion explosion : new ArrayList<>(explosions)) {
            explosion.animator.cancel();
        }
        explosions.clear();
        invalidate();
    }

    private void explode(Bitmap bitmap, Rect bound, long startDelay) {
        final Explosion explosion = new Explosion(bitmap, bound);
        explosion.animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                explosions.remove(explosion);
                invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        explosion.animator.setStartDelay(startDelay);
        explosions.add(explosion);
        explosion.animator.start();
    }

    private static Bitmap snapshot(View view) {
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Explosion explosion : explosions) {
            explosion.draw(canvas);
        }
    }

    /** One view's particles: a GRID x GRID sample of its pixels flying out from its centre and fading. */
    private final class Explosion {
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(EXPLODE_MS);
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] colors = new int[GRID * GRID];
        private final float[] startX = new float[GRID * GRID];
        private final float[] startY = new float[GRID * GRID];
        private final float[] speedX = new float[GRID * GRID];
        private final float[] speedY = new float[GRID * GRID];
        private final float radius;

        Explosion(Bitmap bitmap, Rect bound) {
            Random random = new Random();
            radius = Math.max(2f, Math.min(bound.width(), bound.height()) / (float) GRID / 2f);
            float spread = Math.max(bound.width(), bound.height());
            for (int i = 0; i < GRID; i++) {
                for (int j = 0; j < GRID; j++) {
                    int index = i * GRID + j;
                    int x = Math.min(bitmap.getWidth() - 1, (j * bitmap.getWidth()) / GRID);
                    int y = Math.min(bitmap.getHeight() - 1, (i * bitmap.getHeight()) / GRID);
                    colors[index] = bitmap.getPixel(x, y);
                    startX[index] = bound.left + (j + 0.5f) * bound.width() / GRID;
                    startY[index] = bound.top + (i + 0.5f) * bound.height() / GRID;
                    speedX[index] = (startX[index] - bound.exactCenterX()) / Math.max(1f, bound.width()) * spread
                            + (random.nextFloat() - 0.5f) * spread * 0.5f;
                    speedY[index] = (startY[index] - bound.exactCenterY()) / Math.max(1f, bound.height()) * spread
                            + (random.nextFloat() - 0.5f) * spread * 0.5f;
                }
            }
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    invalidate();
                }
            });
        }

        void draw(Canvas canvas) {
            float progress = (Float) animator.getAnimatedValue();
            int alpha = (int) (255 * (1f - progress));
            for (int i = 0; i < colors.length; i++) {
                if (colors[i] == 0) {
                    continue;
                }
                paint.setColor(colors[i]);
                paint.setAlpha(Math.min(alpha, (colors[i] >>> 24)));
                canvas.drawCircle(startX[i] + speedX[i] * progress, startY[i] + speedY[i] * progress
                        + 0.5f * spread() * progress * progress, radius * (1f - progress * 0.5f), paint);
            }
        }

        private float spread() {
            return radius * GRID;
        }
    }
}
