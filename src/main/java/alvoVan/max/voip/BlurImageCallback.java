/*
 * Sets a blurred copy of a loaded image as the background of an ImageView.
 */
package alvoVan.max.voip;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.talretor.hb.app.session.ImageLoadCallback;
import com.talretor.hb.app.util.BitmapFileLoader;
import com.talretor.hb.app.util.LogUtil;

class BlurImageCallback implements ImageLoadCallback {
  final VoipService service;
  final ImageView imageView;
  
  BlurImageCallback(VoipService service, ImageView imageView) {
    this.service = service;
    this.imageView = imageView;
  }
  @Override
  public void onImageLoaded(Object args, String imageUrl, Drawable drawable) {
    // The drawable is converted to a bitmap, passed to BitmapFileLoader.blur with 15.0, and
    // wrapped back into a drawable. A null drawable is only logged, and the current background
    // stays as it was.
    if (drawable != null) {
      this.imageView.setBackgroundDrawable(BitmapFileLoader.bitmapToDrawable(
          BitmapFileLoader.blur(BitmapFileLoader.drawableToBitmap(drawable), 15.0F)));
    }
    else {
      LogUtil.debug("null ==== drawable");
    }
  }
}
