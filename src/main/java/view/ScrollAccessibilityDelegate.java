package view;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import accessibility.NodeAction;
import accessibility.NodeInfoWrapper;
import accessibility.RecordHelper;
import viewsupport.AccessibilityDelegateBase;

/**
 * Accessibility delegate whose behaviour is chosen by kind. Kind 0 reports a NestedScrollView as a
 * platform ScrollView and handles page scrolling; other kinds defer to the base, except for parent
 * handling in node info.
 */
public final class ScrollAccessibilityDelegate extends AccessibilityDelegateBase {
    // 0 handles a NestedScrollView; any other value handles a DrawerLayout child.
    public final int kind;

    public ScrollAccessibilityDelegate(int kind) {
        super();
        this.kind = kind;
    }

    @Override // viewsupport.AccessibilityDelegateBase
    public final void onInitializeEvent(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.kind) {
            case 0:
                super.onInitializeEvent(view, accessibilityEvent);
                NestedScrollView nestedScrollView = (NestedScrollView) view;
                accessibilityEvent.setClassName(ScrollView.class.getName());
                accessibilityEvent.setScrollable(nestedScrollView.getScrollRange() > 0);
                accessibilityEvent.setScrollX(nestedScrollView.getScrollX());
                accessibilityEvent.setScrollY(nestedScrollView.getScrollY());
                RecordHelper.setMaxScrollX(accessibilityEvent, nestedScrollView.getScrollX());
                // The vertical maximum is the scroll range, so the reported scrollY runs from 0 to
                // getScrollRange().
                RecordHelper.setMaxScrollY(accessibilityEvent, nestedScrollView.getScrollRange());
                return;
            default:
                super.onInitializeEvent(view, accessibilityEvent);
                return;
        }
    }

    @Override // viewsupport.AccessibilityDelegateBase
    public final void onInitializeNodeInfo(View view, NodeInfoWrapper nodeInfo) {
        AccessibilityNodeInfo info = nodeInfo.info;
        View.AccessibilityDelegate delegate = this.originalDelegate;
        switch (this.kind) {
            case 0:
                delegate.onInitializeAccessibilityNodeInfo(view, info);
                NestedScrollView nestedScrollView = (NestedScrollView) view;
                nodeInfo.setClassName(ScrollView.class.getName());
                // A disabled view, or one whose range is 0, is not marked scrollable and gets no
                // scroll actions.
                if (nestedScrollView.isEnabled()) {
                    int scrollRange = nestedScrollView.getScrollRange();
                    if (scrollRange > 0) {
                        nodeInfo.setScrollable(true);
                        // Backward and up are offered only when not at the top; forward and down
                        // only while scrollY is below the range. At scrollY 0 with range 300, only
                        // forward and down are added.
                        if (nestedScrollView.getScrollY() > 0) {
                            nodeInfo.addAction(NodeAction.SCROLL_BACKWARD);
                            nodeInfo.addAction(NodeAction.SCROLL_UP);
                        }
                        if (nestedScrollView.getScrollY() < scrollRange) {
                            nodeInfo.addAction(NodeAction.SCROLL_FORWARD);
                            nodeInfo.addAction(NodeAction.SCROLL_DOWN);
                        }
                    }
                }
                return;
            default:
                delegate.onInitializeAccessibilityNodeInfo(view, info);
                // When this check fails, the node is detached from its parent: both the virtual
                // descendant id and the info's parent are cleared.
                if (!DrawerLayout.i(view)) {
                    nodeInfo.parentVirtualDescendantId = -1;
                    info.setParent(null);
                }
                return;
        }
    }

    @Override // viewsupport.AccessibilityDelegateBase
    public final boolean performAction(View view, int action, Bundle bundle) {
        switch (this.kind) {
            case 0:
                // The base delegate gets the first chance. Only actions it did not handle reach
                // the scrolling below.
                if (super.performAction(view, action, bundle)) {
                    return true;
                }
                NestedScrollView nestedScrollView = (NestedScrollView) view;
                if (!nestedScrollView.isEnabled()) {
                    return false;
                }
                // The page height is the visible rect's height when the view has no transform and
                // is at least partly on screen; otherwise it is the full view height.
                int height = nestedScrollView.getHeight();
                Rect rect = new Rect();
                if (nestedScrollView.getMatrix().isIdentity() && nestedScrollView.getGlobalVisibleRect(rect)) {
                    height = rect.height();
                }
                // 4096 scrolls forward (down), 8192 scrolls backward (up).
                if (action != 4096) {
                    if (action != 8192) {
                        // The platform ScrollUp id is handled like 8192 and ScrollDown like 4096.
                        // Any other action returns false.
                        int i2 = android.R.id.accessibilityActionScrollUp;
                        if (action != i2 && action != android.R.id.accessibilityActionScrollDown) {
                            return false;
                        }
                        if (action == i2) {
                            // One page step is the height minus top and bottom padding. With
                            // height 1000 and paddings 20 and 30, the step is 950, and scrolling
                            // back from scrollY 600 lands at max(600 - 950, 0) = 0.
                            int paddingBottom = ((height - nestedScrollView.getPaddingBottom()) - nestedScrollView.getPaddingTop()) - 0;
                            int max = Math.max(nestedScrollView.getScrollY() - paddingBottom, 0);
                            // Already at the top, so nothing moves and false tells the caller the
                            // action was not performed.
                            if (max == nestedScrollView.getScrollY()) {
                                return false;
                            }
                            nestedScrollView.t(0 - nestedScrollView.getScrollX(), max - nestedScrollView.getScrollY(), true);
                        } else {
                            int paddingBottom2 = ((height - nestedScrollView.getPaddingBottom()) - nestedScrollView.getPaddingTop()) - 0;
                            // Forward scrolling is clamped at the scroll range. From scrollY 600
                            // with a step of 950 and a range of 1200, the target is 1200.
                            int min = Math.min(nestedScrollView.getScrollY() + paddingBottom2, nestedScrollView.getScrollRange());
                            if (min == nestedScrollView.getScrollY()) {
                                return false;
                            }
                            nestedScrollView.t(0 - nestedScrollView.getScrollX(), min - nestedScrollView.getScrollY(), true);
                        }
                        return true;
                    }
                    int paddingBottom3 = ((height - nestedScrollView.getPaddingBottom()) - nestedScrollView.getPaddingTop()) - 0;
                    int max2 = Math.max(nestedScrollView.getScrollY() - paddingBottom3, 0);
                    if (max2 == nestedScrollView.getScrollY()) {
                        return false;
                    }
                    nestedScrollView.t(0 - nestedScrollView.getScrollX(), max2 - nestedScrollView.getScrollY(), true);
                    return true;
                }
                int paddingBottom4 = ((height - nestedScrollView.getPaddingBottom()) - nestedScrollView.getPaddingTop()) - 0;
                int min2 = Math.min(nestedScrollView.getScrollY() + paddingBottom4, nestedScrollView.getScrollRange());
                if (min2 == nestedScrollView.getScrollY()) {
                    return false;
                }
                nestedScrollView.t(0 - nestedScrollView.getScrollX(), min2 - nestedScrollView.getScrollY(), true);
                return true;
            default:
                return super.performAction(view, action, bundle);
        }
    }
}
