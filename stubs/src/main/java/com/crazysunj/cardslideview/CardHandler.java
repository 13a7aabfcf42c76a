/* Stand-in for cardslideview's CardHandler (com.crazysunj.cardslideview), which no registry serves. */
package com.crazysunj.cardslideview;

import android.content.Context;
import android.view.View;

/** Makes the view of one card: data is the card's item, index its place, remainSize how many follow it. */
public interface CardHandler<T> {
    View onBind(Context context, T data, int index, int remainSize);
}
