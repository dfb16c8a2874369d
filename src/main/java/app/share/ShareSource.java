/*
 * Declares what a shareable item exposes: description, data, URIs, disposal.
 */
package app.share;

import android.content.ClipDescription;
import android.net.Uri;

public interface ShareSource {
	ClipDescription getDescription();
	Object getData();
	Uri getContentUri();
	Uri getLinkUri();
	void dispose();
}
