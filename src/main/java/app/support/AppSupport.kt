/*
 * Holds fixed lookup tables and a few helpers in one singleton object. The tables are integer
 * arrays of attribute resource ids, grouped per widget or style, and string arrays of event and
 * parameter names. Two routines copy a collection into an array and cope with the collection
 * changing size while it is read. The object also acts as a result listener that only writes a
 * debug log line, as a Gson object constructor that hands out a fresh empty map on each call, and
 * as a supplier that reads PendingUpdates.items before delegating. The id arrays draw on the
 * platform's android.R, the imported library R and the app's resources through the AppR alias;
 * apart from toArray returning the shared EMPTY_ARRAY, no member uses another.
 */
package app.support

import android.os.Bundle
import android.util.Log

import com.applovin.sdk.R
import com.google.android.gms.internal.measurement.ea_2
import com.google.gson.internal.ObjectConstructor
import com.caltania.photoreducer.multi.R as AppR

import updates.PendingUpdates
import updates.UpdateListener

/**
 * Being a Kotlin object, it has one instance per class loader, and every field is built when the
 * object is first accessed. Touching any single member therefore also allocates all the arrays
 * below. Each array is a val holding a mutable array: the reference cannot change, but any caller
 * can overwrite elements, and every other user sees the change.
 */
object AppSupport : ResultListener, ObjectConstructor<Any>, UpdateListener {
    /**
     * Zero-length array that toArray returns whenever there is nothing to copy, so every empty
     * result is this same instance. With no elements, there is nothing a caller could overwrite.
     */
    val EMPTY_ARRAY = arrayOf<Any?>()

    /**
     * Only library ids, no platform ones. When an array like this is passed to
     * obtainStyledAttributes, value i of the returned TypedArray belongs to element i here, so an
     * entry's position is its index, and inserting or reordering entries shifts every later index.
     * For example, height sits at index 13 here but at index 3 in ACTION_MODE_ATTRS, so an index
     * from one array must not be used with another.
     */
    val ACTIONBAR_ATTRS = intArrayOf(
        R.attr.background,
        R.attr.backgroundSplit,
        R.attr.backgroundStacked,
        R.attr.contentInsetEnd,
        R.attr.contentInsetEndWithActions,
        R.attr.contentInsetLeft,
        R.attr.contentInsetRight,
        R.attr.contentInsetStart,
        R.attr.contentInsetStartWithNavigation,
        R.attr.customNavigationLayout,
        R.attr.displayOptions,
        R.attr.divider,
        R.attr.elevation,
        R.attr.height,
        R.attr.hideOnContentScroll,
        R.attr.homeAsUpIndicator,
        R.attr.homeLayout,
        R.attr.icon,
        R.attr.indeterminateProgressStyle,
        R.attr.itemPadding,
        R.attr.logo,
        R.attr.navigationMode,
        R.attr.popupTheme,
        R.attr.progressBarPadding,
        R.attr.progressBarStyle,
        R.attr.subtitle,
        R.attr.subtitleTextStyle,
        R.attr.title,
        R.attr.titleTextStyle
    )
    /**
     * Single platform id, so the only valid index into a TypedArray obtained with it is 0.
     */
    val LAYOUT_GRAVITY_ATTRS = intArrayOf(android.R.attr.layout_gravity)
    /**
     * Same shape as LAYOUT_GRAVITY_ATTRS: one platform id, read at index 0.
     */
    val MIN_WIDTH_ATTRS = intArrayOf(android.R.attr.minWidth)
    /**
     * Shares background and backgroundSplit with ACTIONBAR_ATTRS at the same indices, 0 and 1. Its
     * other entries differ, so the two arrays share no index constants beyond those two.
     */
    val ACTION_MODE_ATTRS = intArrayOf(
        R.attr.background,
        R.attr.backgroundSplit,
        R.attr.closeItemLayout,
        R.attr.height,
        R.attr.subtitleTextStyle,
        R.attr.titleTextStyle
    )
    /**
     * The platform layout id comes first at index 0, followed by seven library ids.
     */
    val ALERT_DIALOG_ATTRS = intArrayOf(
        android.R.attr.layout,
        R.attr.buttonIconDimen,
        R.attr.buttonPanelSideLayout,
        R.attr.listItemLayout,
        R.attr.listLayout,
        R.attr.multiChoiceItemLayout,
        R.attr.showTitle,
        R.attr.singleChoiceItemLayout
    )
    /**
     * Keeps the platform src at index 0 next to the library srcCompat at index 1. They are
     * distinct ids, so each gets its own slot.
     */
    val IMAGE_VIEW_ATTRS = intArrayOf(
        android.R.attr.src,
        R.attr.srcCompat,
        R.attr.tint,
        R.attr.tintMode
    )
    /**
     * Platform thumb at index 0, followed by three library tick mark ids.
     */
    val SEEKBAR_ATTRS = intArrayOf(
        android.R.attr.thumb,
        R.attr.tickMark,
        R.attr.tickMarkTint,
        R.attr.tickMarkTintMode
    )
    /**
     * All seven entries are platform ids: textAppearance at index 0, then the six compound
     * drawable positions.
     */
    val TEXT_HELPER_ATTRS = intArrayOf(
        android.R.attr.textAppearance,
        android.R.attr.drawableTop,
        android.R.attr.drawableBottom,
        android.R.attr.drawableLeft,
        android.R.attr.drawableRight,
        android.R.attr.drawableStart,
        android.R.attr.drawableEnd
    )
    /**
     * Draws from all three sources: platform textAppearance at index 0, library ids, and the app's
     * emojiCompatEnabled at index 14, between drawableTopCompat and firstBaselineToTopHeight.
     */
    val TEXT_VIEW_ATTRS = intArrayOf(
        android.R.attr.textAppearance,
        R.attr.autoSizeMaxTextSize,
        R.attr.autoSizeMinTextSize,
        R.attr.autoSizePresetSizes,
        R.attr.autoSizeStepGranularity,
        R.attr.autoSizeTextType,
        R.attr.drawableBottomCompat,
        R.attr.drawableEndCompat,
        R.attr.drawableLeftCompat,
        R.attr.drawableRightCompat,
        R.attr.drawableStartCompat,
        R.attr.drawableTint,
        R.attr.drawableTintMode,
        R.attr.drawableTopCompat,
        AppR.attr.emojiCompatEnabled,
        R.attr.firstBaselineToTopHeight,
        R.attr.fontFamily,
        R.attr.fontVariationSettings,
        R.attr.lastBaselineToBottomHeight,
        R.attr.lineHeight,
        R.attr.textAllCaps,
        R.attr.textLocale
    )

    /**
     * Starts with two platform window ids at indices 0 and 1. The rest are library ids, except
     * actionModeCloseContentDescription and actionModeTheme, which come from the app's resources.
     * homeAsUpIndicator also appears in ACTIONBAR_ATTRS, but at a different index.
     */
    val THEME_ATTRS = intArrayOf(
        android.R.attr.windowIsFloating,
        android.R.attr.windowAnimationStyle,
        R.attr.actionBarDivider,
        R.attr.actionBarItemBackground,
        R.attr.actionBarPopupTheme,
        R.attr.actionBarSize,
        R.attr.actionBarSplitStyle,
        R.attr.actionBarStyle,
        R.attr.actionBarTabBarStyle,
        R.attr.actionBarTabStyle,
        R.attr.actionBarTabTextStyle,
        R.attr.actionBarTheme,
        R.attr.actionBarWidgetTheme,
        R.attr.actionButtonStyle,
        R.attr.actionDropDownStyle,
        R.attr.actionMenuTextAppearance,
        R.attr.actionMenuTextColor,
        R.attr.actionModeBackground,
        R.attr.actionModeCloseButtonStyle,
        AppR.attr.actionModeCloseContentDescription,
        R.attr.actionModeCloseDrawable,
        R.attr.actionModeCopyDrawable,
        R.attr.actionModeCutDrawable,
        R.attr.actionModeFindDrawable,
        R.attr.actionModePasteDrawable,
        R.attr.actionModePopupWindowStyle,
        R.attr.actionModeSelectAllDrawable,
        R.attr.actionModeShareDrawable,
        R.attr.actionModeSplitBackground,
        R.attr.actionModeStyle,
        AppR.attr.actionModeTheme,
        R.attr.actionModeWebSearchDrawable,
        R.attr.actionOverflowButtonStyle,
        R.attr.actionOverflowMenuStyle,
        R.attr.activityChooserViewStyle,
        R.attr.alertDialogButtonGroupStyle,
        R.attr.alertDialogCenterButtons,
        R.attr.alertDialogStyle,
        R.attr.alertDialogTheme,
        R.attr.autoCompleteTextViewStyle,
        R.attr.borderlessButtonStyle,
        R.attr.buttonBarButtonStyle,
        R.attr.buttonBarNegativeButtonStyle,
        R.attr.buttonBarNeutralButtonStyle,
        R.attr.buttonBarPositiveButtonStyle,
        R.attr.buttonBarStyle,
        R.attr.buttonStyle,
        R.attr.buttonStyleSmall,
        R.attr.checkboxStyle,
        R.attr.checkedTextViewStyle,
        R.attr.colorAccent,
        R.attr.colorBackgroundFloating,
        R.attr.colorButtonNormal,
        R.attr.colorControlActivated,
        R.attr.colorControlHighlight,
        R.attr.colorControlNormal,
        R.attr.colorError,
        R.attr.colorPrimary,
        R.attr.colorPrimaryDark,
        R.attr.colorSwitchThumbNormal,
        R.attr.controlBackground,
        R.attr.dialogCornerRadius,
        R.attr.dialogPreferredPadding,
        R.attr.dialogTheme,
        R.attr.dividerHorizontal,
        R.attr.dividerVertical,
        R.attr.dropDownListViewStyle,
        R.attr.dropdownListPreferredItemHeight,
        R.attr.editTextBackground,
        R.attr.editTextColor,
        R.attr.editTextStyle,
        R.attr.homeAsUpIndicator,
        R.attr.imageButtonStyle,
        R.attr.listChoiceBackgroundIndicator,
        R.attr.listChoiceIndicatorMultipleAnimated,
        R.attr.listChoiceIndicatorSingleAnimated,
        R.attr.listDividerAlertDialog,
        R.attr.listMenuViewStyle,
        R.attr.listPopupWindowStyle,
        R.attr.listPreferredItemHeight,
        R.attr.listPreferredItemHeightLarge,
        R.attr.listPreferredItemHeightSmall,
        R.attr.listPreferredItemPaddingEnd,
        R.attr.listPreferredItemPaddingLeft,
        R.attr.listPreferredItemPaddingRight,
        R.attr.listPreferredItemPaddingStart,
        R.attr.panelBackground,
        R.attr.panelMenuListTheme,
        R.attr.panelMenuListWidth,
        R.attr.popupMenuStyle,
        R.attr.popupWindowStyle,
        R.attr.radioButtonStyle,
        R.attr.ratingBarStyle,
        R.attr.ratingBarStyleIndicator,
        R.attr.ratingBarStyleSmall,
        R.attr.searchViewStyle,
        R.attr.seekBarStyle,
        R.attr.selectableItemBackground,
        R.attr.selectableItemBackgroundBorderless,
        R.attr.spinnerDropDownItemStyle,
        R.attr.spinnerStyle,
        R.attr.switchStyle,
        R.attr.textAppearanceLargePopupMenu,
        R.attr.textAppearanceListItem,
        R.attr.textAppearanceListItemSecondary,
        R.attr.textAppearanceListItemSmall,
        R.attr.textAppearancePopupMenuHeader,
        R.attr.textAppearanceSearchResultSubtitle,
        R.attr.textAppearanceSearchResultTitle,
        R.attr.textAppearanceSmallPopupMenu,
        R.attr.textColorAlertDialogListItem,
        R.attr.textColorSearchUrl,
        R.attr.toolbarNavigationButtonStyle,
        R.attr.toolbarStyle,
        R.attr.tooltipForegroundColor,
        R.attr.tooltipFrameBackground,
        R.attr.viewInflaterClass,
        R.attr.windowActionBar,
        R.attr.windowActionBarOverlay,
        R.attr.windowActionModeOverlay,
        R.attr.windowFixedHeightMajor,
        R.attr.windowFixedHeightMinor,
        R.attr.windowFixedWidthMajor,
        R.attr.windowFixedWidthMinor,
        R.attr.windowMinWidthMajor,
        R.attr.windowMinWidthMinor,
        R.attr.windowNoTitle
    )
    /**
     * One library id, read at index 0.
     */
    val BUTTON_BAR_ATTRS = intArrayOf(
        R.attr.allowStacking
    )
    /**
     * Platform checkMark at index 0. The three compat entries after it come from the app's
     * resources, not from the library R that most neighbouring arrays use.
     */
    val CHECKED_TEXT_VIEW_ATTRS = intArrayOf(
        android.R.attr.checkMark,
        AppR.attr.checkMarkCompat,
        AppR.attr.checkMarkTint,
        AppR.attr.checkMarkTintMode
    )
    /**
     * Same layout as CHECKED_TEXT_VIEW_ATTRS (a platform id, then compat, tint and tint mode), but
     * here all three later ids come from the library R.
     */
    val COMPOUND_BUTTON_ATTRS = intArrayOf(
        android.R.attr.button,
        R.attr.buttonCompat,
        R.attr.buttonTint,
        R.attr.buttonTintMode
    )

    /**
     * Eight library ids and no platform ones.
     */
    val DRAWER_ARROW_ATTRS = intArrayOf(
        R.attr.arrowHeadLength,
        R.attr.arrowShaftLength,
        R.attr.barLength,
        R.attr.color,
        R.attr.drawableSize,
        R.attr.gapBetweenBars,
        R.attr.spinBars,
        R.attr.thickness
    )

    /**
     * Five platform ids at indices 0 to 4, then four library divider and measuring ids at indices
     * 5 to 8.
     */
    val LINEAR_LAYOUT_ATTRS = intArrayOf(
        android.R.attr.gravity,
        android.R.attr.orientation,
        android.R.attr.baselineAligned,
        android.R.attr.baselineAlignedChildIndex,
        android.R.attr.weightSum,
        R.attr.divider,
        R.attr.dividerPadding,
        R.attr.measureWithLargestChild,
        R.attr.showDividers
    )
    /**
     * Two platform offsets: horizontal at index 0, vertical at index 1.
     */
    val LIST_POPUP_ATTRS = intArrayOf(
        android.R.attr.dropDownHorizontalOffset,
        android.R.attr.dropDownVerticalOffset
    )
    /**
     * Platform ids only. enabled is at index 0 here but at index 1 in MENU_ITEM_ATTRS, another
     * case where indices do not carry over between arrays.
     */
    val MENU_GROUP_ATTRS = intArrayOf(
        android.R.attr.enabled,
        android.R.attr.id,
        android.R.attr.visible,
        android.R.attr.menuCategory,
        android.R.attr.orderInCategory,
        android.R.attr.checkableBehavior
    )
    /**
     * Thirteen platform ids fill indices 0 to 12, and the library ids start at index 13 with
     * actionLayout. contentDescription and tooltipText here are library ids, not platform ones.
     */
    val MENU_ITEM_ATTRS = intArrayOf(
        android.R.attr.icon,
        android.R.attr.enabled,
        android.R.attr.id,
        android.R.attr.checked,
        android.R.attr.visible,
        android.R.attr.menuCategory,
        android.R.attr.orderInCategory,
        android.R.attr.title,
        android.R.attr.titleCondensed,
        android.R.attr.alphabeticShortcut,
        android.R.attr.numericShortcut,
        android.R.attr.checkable,
        android.R.attr.onClick,
        R.attr.actionLayout,
        R.attr.actionProviderClass,
        R.attr.actionViewClass,
        R.attr.alphabeticModifiers,
        R.attr.contentDescription,
        R.attr.iconTint,
        R.attr.iconTintMode,
        R.attr.numericModifiers,
        R.attr.showAsAction,
        R.attr.tooltipText
    )
    /**
     * Seven platform ids, followed by two library ids at indices 7 and 8.
     */
    val MENU_VIEW_ATTRS = intArrayOf(
        android.R.attr.windowAnimationStyle,
        android.R.attr.itemTextAppearance,
        android.R.attr.horizontalDivider,
        android.R.attr.verticalDivider,
        android.R.attr.headerBackground,
        android.R.attr.itemBackground,
        android.R.attr.itemIconDisabledAlpha,
        R.attr.preserveIconSpacing,
        R.attr.subMenuArrow
    )
    /**
     * Two platform ids, then the library overlapAnchor at index 2.
     */
    val POPUP_WINDOW_ATTRS = intArrayOf(
        android.R.attr.popupBackground,
        android.R.attr.popupAnimationStyle,
        R.attr.overlapAnchor
    )
    /**
     * Two library padding ids and no platform entries.
     */
    val ALERT_DIALOG_PADDING_ATTRS = intArrayOf(
        R.attr.paddingBottomNoButtons,
        R.attr.paddingTopNoTitle
    )
    /**
     * Four platform ids at indices 0 to 3. layout here is the library id, not the platform one
     * used in ALERT_DIALOG_ATTRS.
     */
    val SEARCH_VIEW_ATTRS = intArrayOf(
        android.R.attr.focusable,
        android.R.attr.maxWidth,
        android.R.attr.inputType,
        android.R.attr.imeOptions,
        R.attr.closeIcon,
        R.attr.commitIcon,
        R.attr.defaultQueryHint,
        R.attr.goIcon,
        R.attr.iconifiedByDefault,
        R.attr.layout,
        R.attr.queryBackground,
        R.attr.queryHint,
        R.attr.searchHintIcon,
        R.attr.searchIcon,
        R.attr.submitBackground,
        R.attr.suggestionRowLayout,
        R.attr.voiceIcon
    )
    /**
     * Four platform ids, then the library popupTheme at index 4.
     */
    val SPINNER_ATTRS = intArrayOf(
        android.R.attr.entries,
        android.R.attr.popupBackground,
        android.R.attr.prompt,
        android.R.attr.dropDownWidth,
        R.attr.popupTheme
    )
    /**
     * Three platform ids come before eleven library ids. thumb sits at index 2 here but at index 0
     * in SEEKBAR_ATTRS.
     */
    val SWITCH_ATTRS = intArrayOf(
        android.R.attr.textOn,
        android.R.attr.textOff,
        android.R.attr.thumb,
        R.attr.showText,
        R.attr.splitTrack,
        R.attr.switchMinWidth,
        R.attr.switchPadding,
        R.attr.switchTextAppearance,
        R.attr.thumbTextPadding,
        R.attr.thumbTint,
        R.attr.thumbTintMode,
        R.attr.track,
        R.attr.trackTint,
        R.attr.trackTintMode
    )
    /**
     * Holds both the platform fontFamily (index 10) and the library fontFamily (index 12). They
     * are different ids, so each gets its own slot in the result.
     */
    val TEXT_APPEARANCE_ATTRS = intArrayOf(
        android.R.attr.textSize,
        android.R.attr.typeface,
        android.R.attr.textStyle,
        android.R.attr.textColor,
        android.R.attr.textColorHint,
        android.R.attr.textColorLink,
        android.R.attr.shadowColor,
        android.R.attr.shadowDx,
        android.R.attr.shadowDy,
        android.R.attr.shadowRadius,
        android.R.attr.fontFamily,
        android.R.attr.textFontWeight,
        R.attr.fontFamily,
        R.attr.fontVariationSettings,
        R.attr.textAllCaps,
        R.attr.textLocale
    )
    /**
     * Platform gravity and minHeight take indices 0 and 1, and every later entry is a library id.
     * The contentInset run has the same order as in ACTIONBAR_ATTRS, but sits at indices 5 to 10
     * instead of 3 to 8.
     */
    val TOOLBAR_ATTRS = intArrayOf(
        android.R.attr.gravity,
        android.R.attr.minHeight,
        R.attr.buttonGravity,
        R.attr.collapseContentDescription,
        R.attr.collapseIcon,
        R.attr.contentInsetEnd,
        R.attr.contentInsetEndWithActions,
        R.attr.contentInsetLeft,
        R.attr.contentInsetRight,
        R.attr.contentInsetStart,
        R.attr.contentInsetStartWithNavigation,
        R.attr.logo,
        R.attr.logoDescription,
        R.attr.maxButtonHeight,
        R.attr.menu,
        R.attr.navigationContentDescription,
        R.attr.navigationIcon,
        R.attr.popupTheme,
        R.attr.subtitle,
        R.attr.subtitleTextAppearance,
        R.attr.subtitleTextColor,
        R.attr.title,
        R.attr.titleMargin,
        R.attr.titleMarginBottom,
        R.attr.titleMarginEnd,
        R.attr.titleMarginStart,
        R.attr.titleMarginTop,
        R.attr.titleMargins,
        R.attr.titleTextAppearance,
        R.attr.titleTextColor
    )
    /**
     * Holds both the platform theme at index 0 and the library theme at index 4. They are two
     * distinct ids, each with its own slot.
     */
    val VIEW_STUB_ATTRS = intArrayOf(
        android.R.attr.theme,
        android.R.attr.focusable,
        R.attr.paddingEnd,
        R.attr.paddingStart,
        R.attr.theme
    )
    /**
     * Platform background at index 0, then the library tint and tint mode.
     */
    val VIEW_BACKGROUND_ATTRS = intArrayOf(
        android.R.attr.background,
        R.attr.backgroundTint,
        R.attr.backgroundTintMode
    )
    /**
     * All three entries are platform ids.
     */
    val VIEW_STUB_INFLATE_ATTRS = intArrayOf(
        android.R.attr.id,
        android.R.attr.layout,
        android.R.attr.inflatedId
    )

    /**
     * Plain strings compared by content, not resource ids. The entries are not in alphabetical
     * order (error follows ga_campaign), so a binary search over this array would miss entries;
     * only a linear scan such as contains finds them reliably.
     */
    val RESERVED_EVENT_NAMES = arrayOf(
        "ad_activeview",
        "ad_click",
        "ad_exposure",
        "ad_query",
        "ad_reward",
        "adunit_exposure",
        "app_background",
        "app_clear_data",
        "app_exception",
        "app_remove",
        "app_store_refund",
        "app_store_subscription_cancel",
        "app_store_subscription_convert",
        "app_store_subscription_renew",
        "app_upgrade",
        "app_update",
        "ga_campaign",
        "error",
        "first_open",
        "first_visit",
        "in_app_purchase",
        "notification_dismiss",
        "notification_foreground",
        "notification_open",
        "notification_receive",
        "os_update",
        "session_start",
        "session_start_with_rollout",
        "user_engagement",
        "ad_impression",
        "screen_view",
        "ga_extra_parameter",
        "firebase_campaign"
    )

    /**
     * One-element array. ad_impression is also in RESERVED_EVENT_NAMES, so any string that matches
     * here matches there too.
     */
    val AD_IMPRESSION_EVENT = arrayOf(
        "ad_impression"
    )

    /**
     * Has the same count as RESERVED_EVENT_NAMES, 33 entries, and the four app_store strings sit
     * at indices 10 to 13 in both, so the two arrays line up position by position. An edit that
     * shifts positions in one array without the same edit in the other breaks that alignment for
     * every later entry.
     */
    val RESERVED_PARAM_PREFIXES = arrayOf(
        "_aa",
        "_ac",
        "_xa",
        "_aq",
        "_ar",
        "_xu",
        "_ab",
        "_cd",
        "_ae",
        "_ui",
        "app_store_refund",
        "app_store_subscription_cancel",
        "app_store_subscription_convert",
        "app_store_subscription_renew",
        "_ug",
        "_au",
        "_cmp",
        "_err",
        "_f",
        "_v",
        "_iap",
        "_nd",
        "_nf",
        "_no",
        "_nr",
        "_ou",
        "_s",
        "_ssr",
        "_e",
        "_ai",
        "_vs",
        "_ep",
        "_cmp"
    )

    /**
     * Twenty strings, none of which appear in either reserved list above.
     */
    val ECOMMERCE_EVENT_NAMES = arrayOf(
        "purchase",

        "refund",

        "add_payment_info",

        "add_shipping_info",

        "add_to_cart",

        "add_to_wishlist",

        "begin_checkout",

        "remove_from_cart",

        "select_item",

        "select_promotion",

        "view_cart",

        "view_item",

        "view_item_list",

        "view_promotion",

        "ecommerce_purchase",

        "purchase_refund",

        "set_checkout_option",

        "checkout_progress",

        "select_content",

        "view_search_results"
    )

    /**
     * From here on, most ids come from the app's resources through AppR. This array has three
     * platform ids first, the library elevation at index 3, then four app ids.
     */
    val APP_BAR_ATTRS = intArrayOf(
        android.R.attr.background,
        android.R.attr.touchscreenBlocksFocus,
        android.R.attr.keyboardNavigationCluster,
        R.attr.elevation,
        AppR.attr.expanded,
        AppR.attr.liftOnScroll,
        AppR.attr.liftOnScrollTargetViewId,
        AppR.attr.statusBarForeground
    )
    /**
     * Three app ids only.
     */
    val APP_BAR_LAYOUT_ATTRS = intArrayOf(
        AppR.attr.layout_scrollEffect,
        AppR.attr.layout_scrollFlags,
        AppR.attr.layout_scrollInterpolator
    )
    /**
     * elevation here is the platform id at index 2, not the library elevation used in
     * APP_BAR_ATTRS. backgroundTint at index 3 is the library id.
     */
    val BOTTOM_SHEET_ATTRS = intArrayOf(
        android.R.attr.maxWidth,
        android.R.attr.maxHeight,
        android.R.attr.elevation,
        R.attr.backgroundTint,
        AppR.attr.behavior_draggable,
        AppR.attr.behavior_expandedOffset,
        AppR.attr.behavior_fitToContents,
        AppR.attr.behavior_halfExpandedRatio,
        AppR.attr.behavior_hideable,
        AppR.attr.behavior_peekHeight,
        AppR.attr.behavior_saveFlags,
        AppR.attr.behavior_skipCollapsed,
        AppR.attr.gestureInsetBottomIgnored,
        AppR.attr.marginLeftSystemWindowInsets,
        AppR.attr.marginRightSystemWindowInsets,
        AppR.attr.marginTopSystemWindowInsets,
        AppR.attr.paddingBottomSystemWindowInsets,
        AppR.attr.paddingLeftSystemWindowInsets,
        AppR.attr.paddingRightSystemWindowInsets,
        AppR.attr.paddingTopSystemWindowInsets,
        AppR.attr.shapeAppearance,
        AppR.attr.shapeAppearanceOverlay
    )
    /**
     * Platform minWidth and minHeight at indices 0 and 1, then eleven app card and content padding
     * ids.
     */
    val CARD_VIEW_ATTRS = intArrayOf(
        android.R.attr.minWidth,
        android.R.attr.minHeight,
        AppR.attr.cardBackgroundColor,
        AppR.attr.cardCornerRadius,
        AppR.attr.cardElevation,
        AppR.attr.cardMaxElevation,
        AppR.attr.cardPreventCornerOverlap,
        AppR.attr.cardUseCompatPadding,
        AppR.attr.contentPadding,
        AppR.attr.contentPaddingBottom,
        AppR.attr.contentPaddingLeft,
        AppR.attr.contentPaddingRight,
        AppR.attr.contentPaddingTop
    )
    /**
     * Seven platform ids first, at indices 0 to 6. Among the rest, closeIcon is the only library
     * id; all others come from the app's resources.
     */
    val CHIP_ATTRS = intArrayOf(
        android.R.attr.textAppearance,
        android.R.attr.textSize,
        android.R.attr.textColor,
        android.R.attr.ellipsize,
        android.R.attr.maxWidth,
        android.R.attr.text,
        android.R.attr.checkable,
        AppR.attr.checkedIcon,
        AppR.attr.checkedIconEnabled,
        AppR.attr.checkedIconTint,
        AppR.attr.checkedIconVisible,
        AppR.attr.chipBackgroundColor,
        AppR.attr.chipCornerRadius,
        AppR.attr.chipEndPadding,
        AppR.attr.chipIcon,
        AppR.attr.chipIconEnabled,
        AppR.attr.chipIconSize,
        AppR.attr.chipIconTint,
        AppR.attr.chipIconVisible,
        AppR.attr.chipMinHeight,
        AppR.attr.chipMinTouchTargetSize,
        AppR.attr.chipStartPadding,
        AppR.attr.chipStrokeColor,
        AppR.attr.chipStrokeWidth,
        AppR.attr.chipSurfaceColor,
        R.attr.closeIcon,
        AppR.attr.closeIconEnabled,
        AppR.attr.closeIconEndPadding,
        AppR.attr.closeIconSize,
        AppR.attr.closeIconStartPadding,
        AppR.attr.closeIconTint,
        AppR.attr.closeIconVisible,
        AppR.attr.ensureMinTouchTargetSize,
        AppR.attr.hideMotionSpec,
        AppR.attr.iconEndPadding,
        AppR.attr.iconStartPadding,
        AppR.attr.rippleColor,
        AppR.attr.shapeAppearance,
        AppR.attr.shapeAppearanceOverlay,
        AppR.attr.showMotionSpec,
        AppR.attr.textEndPadding,
        AppR.attr.textStartPadding
    )
    /**
     * Seven app ids. selectionRequired and singleSelection sit at indices 4 and 6 here, but at 1
     * and 2 in BUTTON_TOGGLE_GROUP_ATTRS.
     */
    val CHIP_GROUP_ATTRS = intArrayOf(
        AppR.attr.checkedChip,
        AppR.attr.chipSpacing,
        AppR.attr.chipSpacingHorizontal,
        AppR.attr.chipSpacingVertical,
        AppR.attr.selectionRequired,
        AppR.attr.singleLine,
        AppR.attr.singleSelection
    )
    /**
     * Two app colour ids, at indices 0 and 1.
     */
    val CLOCK_FACE_ATTRS = intArrayOf(
        AppR.attr.clockFaceBackgroundColor,
        AppR.attr.clockNumberTextColor
    )
    /**
     * materialCircleRadius is at index 1 here, while CIRCLE_RADIUS_ATTRS holds it alone at index
     * 0.
     */
    val CLOCK_HAND_ATTRS = intArrayOf(
        AppR.attr.clockHandColor,
        AppR.attr.materialCircleRadius,
        AppR.attr.selectorSize
    )
    /**
     * behavior_autoHide is at index 0, as in FAB_BEHAVIOR_ATTRS, so that one index agrees between
     * the two arrays.
     */
    val EXTENDED_FAB_BEHAVIOR_ATTRS = intArrayOf(
        AppR.attr.behavior_autoHide,
        AppR.attr.behavior_autoShrink
    )
    /**
     * Platform enabled at index 0. backgroundTint, backgroundTintMode and elevation are library
     * ids; the rest are app ids.
     */
    val FAB_ATTRS = intArrayOf(
        android.R.attr.enabled,
        R.attr.backgroundTint,
        R.attr.backgroundTintMode,
        AppR.attr.borderWidth,
        R.attr.elevation,
        AppR.attr.ensureMinTouchTargetSize,
        AppR.attr.fabCustomSize,
        AppR.attr.fabSize,
        AppR.attr.hideMotionSpec,
        AppR.attr.hoveredFocusedTranslationZ,
        AppR.attr.maxImageSize,
        AppR.attr.pressedTranslationZ,
        AppR.attr.rippleColor,
        AppR.attr.shapeAppearance,
        AppR.attr.shapeAppearanceOverlay,
        AppR.attr.showMotionSpec,
        AppR.attr.useCompatPadding
    )
    /**
     * One app id, read at index 0.
     */
    val FAB_BEHAVIOR_ATTRS = intArrayOf(
        AppR.attr.behavior_autoHide
    )
    /**
     * Two app spacing ids, at indices 0 and 1.
     */
    val FLOW_LAYOUT_ATTRS = intArrayOf(
        AppR.attr.itemSpacing,
        AppR.attr.lineSpacing
    )
    /**
     * Two platform foreground ids, then the app's foregroundInsidePadding at index 2.
     */
    val FOREGROUND_ATTRS = intArrayOf(
        android.R.attr.foreground,
        android.R.attr.foregroundGravity,
        AppR.attr.foregroundInsidePadding
    )
    /**
     * Platform inputType at index 0, then two app ids.
     */
    val AUTO_COMPLETE_ATTRS = intArrayOf(
        android.R.attr.inputType,
        AppR.attr.simpleItemLayout,
        AppR.attr.simpleItems
    )
    /**
     * Six platform ids at indices 0 to 5. backgroundTint, backgroundTintMode, elevation, icon,
     * iconTint and iconTintMode come from the library; the rest come from the app.
     */
    val MATERIAL_BUTTON_ATTRS = intArrayOf(
        android.R.attr.background,
        android.R.attr.insetLeft,
        android.R.attr.insetRight,
        android.R.attr.insetTop,
        android.R.attr.insetBottom,
        android.R.attr.checkable,
        R.attr.backgroundTint,
        R.attr.backgroundTintMode,
        AppR.attr.cornerRadius,
        R.attr.elevation,
        R.attr.icon,
        AppR.attr.iconGravity,
        AppR.attr.iconPadding,
        AppR.attr.iconSize,
        R.attr.iconTint,
        R.attr.iconTintMode,
        AppR.attr.rippleColor,
        AppR.attr.shapeAppearance,
        AppR.attr.shapeAppearanceOverlay,
        AppR.attr.strokeColor,
        AppR.attr.strokeWidth
    )
    val BUTTON_TOGGLE_GROUP_ATTRS = intArrayOf(
        AppR.attr.checkedButton,
        AppR.attr.selectionRequired,
        AppR.attr.singleSelection
    )
    /**
     * Platform windowFullscreen at index 0, then nine app style and colour ids.
     */
    val CALENDAR_ATTRS = intArrayOf(
        android.R.attr.windowFullscreen,
        AppR.attr.dayInvalidStyle,
        AppR.attr.daySelectedStyle,
        AppR.attr.dayStyle,
        AppR.attr.dayTodayStyle,
        AppR.attr.nestedScrollable,
        AppR.attr.rangeFillColor,
        AppR.attr.yearSelectedStyle,
        AppR.attr.yearStyle,
        AppR.attr.yearTodayStyle
    )
    /**
     * The four platform insets appear in the same order as in MATERIAL_BUTTON_ATTRS, but here at
     * indices 0 to 3 instead of 1 to 4.
     */
    val CALENDAR_ITEM_ATTRS = intArrayOf(
        android.R.attr.insetLeft,
        android.R.attr.insetRight,
        android.R.attr.insetTop,
        android.R.attr.insetBottom,
        AppR.attr.itemFillColor,
        AppR.attr.itemShapeAppearance,
        AppR.attr.itemShapeAppearanceOverlay,
        AppR.attr.itemStrokeColor,
        AppR.attr.itemStrokeWidth,
        AppR.attr.itemTextColor
    )
    /**
     * Platform checkable at index 0, then twelve app ids.
     */
    val MATERIAL_CARD_ATTRS = intArrayOf(
        android.R.attr.checkable,
        AppR.attr.cardForegroundColor,
        AppR.attr.checkedIcon,
        AppR.attr.checkedIconGravity,
        AppR.attr.checkedIconMargin,
        AppR.attr.checkedIconSize,
        AppR.attr.checkedIconTint,
        AppR.attr.rippleColor,
        AppR.attr.shapeAppearance,
        AppR.attr.shapeAppearanceOverlay,
        AppR.attr.state_dragged,
        AppR.attr.strokeColor,
        AppR.attr.strokeWidth
    )
    /**
     * Library buttonTint at index 0, then two app ids.
     */
    val CHECKBOX_ATTRS = intArrayOf(
        R.attr.buttonTint,
        AppR.attr.centerIfNoTextEnabled,
        AppR.attr.useMaterialThemeColors
    )
    /**
     * Same as CHECKBOX_ATTRS without centerIfNoTextEnabled, so useMaterialThemeColors moves from
     * index 2 to index 1.
     */
    val RADIO_BUTTON_ATTRS = intArrayOf(
        R.attr.buttonTint,
        AppR.attr.useMaterialThemeColors
    )
    /**
     * The shape appearance pair, in the same order (appearance, then overlay) as in the other
     * arrays that carry it.
     */
    val SHAPEABLE_IMAGE_ATTRS = intArrayOf(
        AppR.attr.shapeAppearance,
        AppR.attr.shapeAppearanceOverlay
    )

    /**
     * Platform letterSpacing at index 0, then the platform and library lineHeight ids at indices 1
     * and 2.
     */
    val LINE_HEIGHT_ATTRS = intArrayOf(
        android.R.attr.letterSpacing, android.R.attr.lineHeight, R.attr.lineHeight
    )

    /**
     * Differs from LINE_HEIGHT_ATTRS only at index 0, where textAppearance replaces letterSpacing;
     * indices 1 and 2 agree.
     */
    val TEXT_APPEARANCE_LINE_HEIGHT_ATTRS = intArrayOf(
        android.R.attr.textAppearance, android.R.attr.lineHeight, R.attr.lineHeight
    )
    /**
     * Five app toolbar ids and no platform ones.
     */
    val MATERIAL_TOOLBAR_ATTRS = intArrayOf(
        AppR.attr.logoAdjustViewBounds,
        AppR.attr.logoScaleType,
        AppR.attr.navigationIconTint,
        AppR.attr.subtitleCentered,
        AppR.attr.titleCentered
    )
    /**
     * Four platform ids at indices 0 to 3. elevation and menu are library ids; all the rest come
     * from the app.
     */
    val NAVIGATION_VIEW_ATTRS = intArrayOf(
        android.R.attr.layout_gravity,
        android.R.attr.background,
        android.R.attr.fitsSystemWindows,
        android.R.attr.maxWidth,
        AppR.attr.bottomInsetScrimEnabled,
        AppR.attr.dividerInsetEnd,
        AppR.attr.dividerInsetStart,
        AppR.attr.drawerLayoutCornerSize,
        R.attr.elevation,
        AppR.attr.headerLayout,
        AppR.attr.itemBackground,
        AppR.attr.itemHorizontalPadding,
        AppR.attr.itemIconPadding,
        AppR.attr.itemIconSize,
        AppR.attr.itemIconTint,
        AppR.attr.itemMaxLines,
        AppR.attr.itemRippleColor,
        AppR.attr.itemShapeAppearance,
        AppR.attr.itemShapeAppearanceOverlay,
        AppR.attr.itemShapeFillColor,
        AppR.attr.itemShapeInsetBottom,
        AppR.attr.itemShapeInsetEnd,
        AppR.attr.itemShapeInsetStart,
        AppR.attr.itemShapeInsetTop,
        AppR.attr.itemTextAppearance,
        AppR.attr.itemTextColor,
        AppR.attr.itemVerticalPadding,
        R.attr.menu,
        AppR.attr.shapeAppearance,
        AppR.attr.shapeAppearanceOverlay,
        AppR.attr.subheaderColor,
        AppR.attr.subheaderInsetEnd,
        AppR.attr.subheaderInsetStart,
        AppR.attr.subheaderTextAppearance,
        AppR.attr.topInsetScrimEnabled
    )
    val CIRCLE_RADIUS_ATTRS = intArrayOf(
        AppR.attr.materialCircleRadius
    )
    /**
     * One app id, read at index 0.
     */
    val SCRIM_INSETS_ATTRS = intArrayOf(AppR.attr.insetForeground)
    /**
     * One app id, read at index 0.
     */
    val SCROLLING_BEHAVIOR_ATTRS = intArrayOf(
        AppR.attr.behavior_overlapTop
    )
    /**
     * Ten app corner ids. The family group and the size group list the corners in the same order,
     * so the family at index k pairs with the size at index k + 5; for example,
     * cornerFamilyTopLeft at 3 pairs with cornerSizeTopLeft at 8.
     */
    val SHAPE_APPEARANCE_ATTRS = intArrayOf(
        AppR.attr.cornerFamily,
        AppR.attr.cornerFamilyBottomLeft,
        AppR.attr.cornerFamilyBottomRight,
        AppR.attr.cornerFamilyTopLeft,
        AppR.attr.cornerFamilyTopRight,
        AppR.attr.cornerSize,
        AppR.attr.cornerSizeBottomLeft,
        AppR.attr.cornerSizeBottomRight,
        AppR.attr.cornerSizeTopLeft,
        AppR.attr.cornerSizeTopRight
    )
    /**
     * Platform maxWidth at index 0. backgroundTint, backgroundTintMode and elevation are library
     * ids; the remaining four are app ids.
     */
    val SNACKBAR_ATTRS = intArrayOf(
        android.R.attr.maxWidth,
        AppR.attr.actionTextColorAlpha,
        AppR.attr.animationMode,
        AppR.attr.backgroundOverlayColorAlpha,
        R.attr.backgroundTint,
        R.attr.backgroundTintMode,
        R.attr.elevation,
        AppR.attr.maxActionInlineWidth
    )
    /**
     * Same ids in the same order as TEXT_APPEARANCE_ATTRS, so an index valid for one is valid for
     * the other. They are still two separate arrays, and a write into one leaves the other
     * unchanged.
     */
    val TEXT_APPEARANCE_FONT_ATTRS = intArrayOf(
        android.R.attr.textSize,
        android.R.attr.typeface,
        android.R.attr.textStyle,
        android.R.attr.textColor,
        android.R.attr.textColorHint,
        android.R.attr.textColorLink,
        android.R.attr.shadowColor,
        android.R.attr.shadowDx,
        android.R.attr.shadowDy,
        android.R.attr.shadowRadius,
        android.R.attr.fontFamily,
        android.R.attr.textFontWeight,
        R.attr.fontFamily,
        R.attr.fontVariationSettings,
        R.attr.textAllCaps,
        R.attr.textLocale
    )
    /**
     * One app id, read at index 0.
     */
    val TEXT_INPUT_FOCUS_ATTRS = intArrayOf(
        AppR.attr.textInputLayoutFocusedRectEnabled
    )
    /**
     * Seven platform ids fill indices 0 to 6. Every later entry comes from the app's resources,
     * none from the library R.
     */
    val TEXT_INPUT_LAYOUT_ATTRS = intArrayOf(
        android.R.attr.enabled,
        android.R.attr.textColorHint,
        android.R.attr.maxWidth,
        android.R.attr.minWidth,
        android.R.attr.hint,
        android.R.attr.maxEms,
        android.R.attr.minEms,
        AppR.attr.boxBackgroundColor,
        AppR.attr.boxBackgroundMode,
        AppR.attr.boxCollapsedPaddingTop,
        AppR.attr.boxCornerRadiusBottomEnd,
        AppR.attr.boxCornerRadiusBottomStart,
        AppR.attr.boxCornerRadiusTopEnd,
        AppR.attr.boxCornerRadiusTopStart,
        AppR.attr.boxStrokeColor,
        AppR.attr.boxStrokeErrorColor,
        AppR.attr.boxStrokeWidth,
        AppR.attr.boxStrokeWidthFocused,
        AppR.attr.counterEnabled,
        AppR.attr.counterMaxLength,
        AppR.attr.counterOverflowTextAppearance,
        AppR.attr.counterOverflowTextColor,
        AppR.attr.counterTextAppearance,
        AppR.attr.counterTextColor,
        AppR.attr.endIconCheckable,
        AppR.attr.endIconContentDescription,
        AppR.attr.endIconDrawable,
        AppR.attr.endIconMode,
        AppR.attr.endIconTint,
        AppR.attr.endIconTintMode,
        AppR.attr.errorContentDescription,
        AppR.attr.errorEnabled,
        AppR.attr.errorIconDrawable,
        AppR.attr.errorIconTint,
        AppR.attr.errorIconTintMode,
        AppR.attr.errorTextAppearance,
        AppR.attr.errorTextColor,
        AppR.attr.expandedHintEnabled,
        AppR.attr.helperText,
        AppR.attr.helperTextEnabled,
        AppR.attr.helperTextTextAppearance,
        AppR.attr.helperTextTextColor,
        AppR.attr.hintAnimationEnabled,
        AppR.attr.hintEnabled,
        AppR.attr.hintTextAppearance,
        AppR.attr.hintTextColor,
        AppR.attr.passwordToggleContentDescription,
        AppR.attr.passwordToggleDrawable,
        AppR.attr.passwordToggleEnabled,
        AppR.attr.passwordToggleTint,
        AppR.attr.passwordToggleTintMode,
        AppR.attr.placeholderText,
        AppR.attr.placeholderTextAppearance,
        AppR.attr.placeholderTextColor,
        AppR.attr.prefixText,
        AppR.attr.prefixTextAppearance,
        AppR.attr.prefixTextColor,
        AppR.attr.shapeAppearance,
        AppR.attr.shapeAppearanceOverlay,
        AppR.attr.startIconCheckable,
        AppR.attr.startIconContentDescription,
        AppR.attr.startIconDrawable,
        AppR.attr.startIconTint,
        AppR.attr.startIconTintMode,
        AppR.attr.suffixText,
        AppR.attr.suffixTextAppearance,
        AppR.attr.suffixTextColor
    )
    /**
     * Platform textAppearance at index 0, then two app ids.
     */
    val MATERIAL_TEXT_ATTRS = intArrayOf(
        android.R.attr.textAppearance, AppR.attr.enforceMaterialTheme, AppR.attr.enforceTextAppearance
    )


    /**
     * Ignores the bundle entirely. Its only effect is one debug line, and only when logging is
     * enabled for the tag.
     */
    override fun logCrashlyticsEvent(bundle: Bundle?) {
        // 3 is the value of Log.DEBUG, so this checks whether debug-level output is enabled for
        // the tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            // The throwable argument is null, so no stack trace is attached.
            Log.d(
                "FirebaseCrashlytics",
                "Skipping logging Crashlytics event to Firebase, no Firebase Analytics",
                null
            )
        }
    }

    /**
     * Copies the elements into a fresh Object-typed array whose length is what the iterator
     * actually yields, not the reported size, so a collection that gains or loses elements while
     * being read still gives an exact-length array. Example: size 4 but only 3 elements returns a
     * 3-element copy. If it yields 5, the buffer grows from 4 to 6 and is then trimmed to 5.
     */
    fun toArray(collection: Collection<*>): Array<Any?> {
        // The reported size only sets the first allocation; the loop trusts the iterator.
        val size = collection.size
        // Empty input returns the shared empty array, so no allocation happens.
        if (size == 0) return EMPTY_ARRAY

        var i = 0
        var result: Array<Any?>
        val itr = collection.iterator()
        // A collection that reported elements but whose iterator is already empty also gets the
        // shared empty array.
        if (!itr.hasNext()) return EMPTY_ARRAY

        // Starts with exactly size slots; i counts the slots filled so far.
        result = arrayOfNulls<Any>(size)
        while (true) {
            // The hasNext checks before the loop and at the end of each pass ensure next is called
            // only when another element exists.
            result[i++] = itr.next()
            // While there is room left, running out of elements means the collection shrank, so
            // only the filled prefix of length i is copied out.
            if (i < result.size) {
                if (!itr.hasNext()) return result.copyOf(i)
            } else { // collection has grown since we sized it
                // The buffer is full and no elements remain, so the count matched exactly
                // (possibly after growth) and the array is returned without another copy.
                if (!itr.hasNext()) return result
                // Grows by about half: (3 * i + 1) ushr 1 gives 15 for i = 10. The unsigned shift
                // keeps the result positive even when 3 * i + 1 passes Int.MAX_VALUE, as long as
                // it stays below 2^32.
                var newSize = (3 * i + 1) ushr 1
                // the grown size overflowed: cap it, or fail when already at the cap
                if (newSize <= i) {
                    // Example: i = 1,500,000,000 gives 3 * i + 1 = 4,500,000,001, which wraps to
                    // 205,032,705 and shifts to 102,516,352. That is not above i, so the size is
                    // capped. Once i has reached the cap, no larger array can be allocated.
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    // If the collection keeps growing, i later reaches this value, the check above
                    // finds newSize <= i again, and the error is thrown.
                    newSize = Int.MAX_VALUE - 2
                }
                // copyOf keeps the first i elements and pads the rest with null; later passes
                // overwrite the padding or trim it away.
                result = result.copyOf(newSize)
            }
        }
    }

    /**
     * Uses the same fill-and-resize loop as toArray, but writes into the caller's array os when
     * the collection fits. Otherwise it allocates a new array with the same runtime element type
     * as os. When os is used and has spare room, the slot right after the last element is set to
     * null, and the rest of os is left as it was. Example: three elements into a five-slot os fill
     * os[0] to os[2], null os[3], leave os[4] untouched and return os.
     */
    fun toArrayInto(collection: Collection<*>, os: Array<Any?>): Array<Any?> {
        val size = collection.size

        // For empty input, os itself is returned, with its first slot nulled if it has one.
        if (size == 0) {
            if (os.size > 0) os[0] = null
            return os
        }

        var i = 0
        var result: Array<Any?>
        val itr = collection.iterator()
        // Handled the same way when the iterator is empty despite a nonzero size.
        if (!itr.hasNext()) {
            if (os.size > 0) os[0] = null
            return os
        }

        // Array.newInstance uses the runtime component type of os, so a new array has the same
        // element type as the one passed in. The cast changes only the static type.
        result = if (size <= os.size) os
        else java.lang.reflect.Array.newInstance(
            os.javaClass.componentType, size
        ) as Array<Any?>

        while (true) {
            result[i++] = itr.next()
            if (i < result.size) {
                if (!itr.hasNext()) {
                    // The end is marked with null only when filling the caller's array. i is below
                    // result.size here, so os[i] is in bounds.
                    if (result === os) {
                        os[i] = null
                        return os
                    }
                    // A newly allocated array that turned out too large is trimmed to exactly i
                    // elements instead.
                    return result.copyOf(i)
                }
            } else { // collection has grown since we sized it
                // The array is full and nothing is left. This returns os itself if the elements
                // exactly filled it, or the allocated or grown array otherwise. No null marker is
                // written because there is no spare slot.
                if (!itr.hasNext()) return result
                // Same growth rule and overflow cap as toArray. After growth, result is a copy, so
                // later elements no longer land in os.
                var newSize = (3 * i + 1) ushr 1
                // the grown size overflowed: cap it, or fail when already at the cap
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    newSize = Int.MAX_VALUE - 2
                }
                // copyOf preserves the runtime element type of the array it copies.
                result = result.copyOf(newSize)
            }
        }
    }

    /**
     * Each call builds a new, empty, insertion-ordered mutable map (mutableMapOf gives a
     * LinkedHashMap), so two callers never share one map.
     */
    override fun construct(): Any = mutableMapOf<Any, Any>()

    /**
     * Returns whatever the chained call below produces; any exception from that call reaches the
     * caller unchanged.
     */
    override fun supply(): Any {
        // read only so that the list's class gets loaded
        val pending = PendingUpdates.items
        // The property read above runs first, so any class initialization it triggers has finished
        // before this call starts.
        return ea_2.d.zza().zza()
    }

}
