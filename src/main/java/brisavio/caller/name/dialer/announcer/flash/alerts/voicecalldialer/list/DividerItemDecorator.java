/*
 * Draws a theme-supplied divider after each visible RecyclerView child, either as a horizontal
 * line under each row or a vertical line right of each column. getItemOffsets reserves exactly the
 * divider's intrinsic size beside each item, and the draw methods paint into that gap after the
 * children are drawn. The constructor reads the drawable and validates the orientation, so both
 * are set before any drawing.
 */
package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.list;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecorator extends RecyclerView.ItemDecoration {

  public static final int[] ATTRS = new int[] { android.R.attr.listDivider };
  public static final int HORIZONTAL_LIST = 0;
  public static final int VERTICAL_LIST = 1;

  public Drawable mDivider;
  public int mOrientation;

  public DividerItemDecorator(Context context, int orientation) {
    // The theme must define listDivider, since the draw and offset methods use mDivider without a
    // null check; recycle returns the TypedArray for reuse.
    final TypedArray a = context.obtainStyledAttributes(ATTRS);
    mDivider = a.getDrawable(0);
    a.recycle();
    setOrientation(orientation);
  }

  public void setOrientation(int orientation) {
    // Only the two list constants are accepted; any other value throws.
    if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
      throw new IllegalArgumentException("invalid orientation");
    }
    mOrientation = orientation;
  }

  /**
   * onDrawOver runs after the children draw, so dividers are painted on top of item content.
   */
  @Override public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

    if (mOrientation == VERTICAL_LIST) {
      drawVertical(c, parent);
    } else {
      drawHorizontal(c, parent);
    }
  }

  public void drawVertical(Canvas c, RecyclerView parent) {
    final int left = parent.getPaddingLeft();
    final int right = parent.getWidth() - parent.getPaddingRight();

    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      // Example: child bottom 200, bottom margin 8 and divider height 2 give a divider from y 208
      // to 210, spanning the padded width.
      final int top = child.getBottom() + params.bottomMargin;
      final int bottom = top + mDivider.getIntrinsicHeight();
      mDivider.setBounds(left, top, right, bottom);
      mDivider.draw(c);
    }
  }

  public void drawHorizontal(Canvas c, RecyclerView parent) {
    final int top = parent.getPaddingTop();
    final int bottom = parent.getHeight() - parent.getPaddingBottom();

    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      // Same layout rotated: the divider starts at the child's right edge plus its right margin
      // and spans the padded height.
      final int left = child.getRight() + params.rightMargin;
      final int right = left + mDivider.getIntrinsicWidth();
      mDivider.setBounds(left, top, right, bottom);
      mDivider.draw(c);
    }
  }

  /**
   * The gap matches what the draw methods paint, below each row or to the right of each column.
   */
  @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
      RecyclerView.State state) {
    if (mOrientation == VERTICAL_LIST) {
      outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
    } else {
      outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
    }
  }
}
