package com.norvarel.jifenqiang.templateview;

import android.widget.ImageView;
import android.widget.TextView;

class GalleryViewHolder {
	ImageView centerImage;
	ImageView iconImage;
	TextView nameText;
}
