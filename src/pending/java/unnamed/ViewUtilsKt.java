/*
 * Groups unrelated static helpers: a Compose function that shows a modal bottom sheet with
 * key-finding text while visible is true, a UTF-8 decoder that turns malformed input into U+FFFD,
 * and lookups that read colors, drawables and pixel sizes from styled attribute arrays, trying a
 * compat lookup of the referenced resource first. The composable follows the Compose runtime
 * protocol: it opens a restart group, computes dirty bits, fills omitted parameters with defaults,
 * then either emits the sheet or skips, and finally registers a restart object. The remaining
 * helpers keep no state.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.sybeto.vpn.R;

public abstract class ViewUtilsKt {
    /**
     * changed holds three bits per parameter in call order, starting at bit 1: visible at bits
     * 1-3, onDismiss at 4-6, and so on up to footerEnabled at 22-24. Bit 0 is used as well.
     * defaults has bit n set when parameter n was omitted, so 8 means titleRes and 128 means
     * footerEnabled.
     */
    public static final void BottomSheetWhereGetKey(boolean visible, ActionCallback onDismiss, ActionCallback onClickFindKey, int titleRes, int descriptionRes, int buttonRes, int footerRes, boolean footerEnabled, Composer composer, int changed, int defaults) {
        ViewUtils.checkNotNullParameter(onDismiss, "onDismiss");
        ViewUtils.checkNotNullParameter(onClickFindKey, "onClickFindKey");
        // Opens a restart group keyed by this constant; both paths below reach endRestartGroup,
        // which closes it.
        Composer startRestartGroup = composer.startRestartGroup(249526039);
        // Compose change-tracking bits, three per parameter
        int dirty;
        // A slot of 0 means the caller did not know whether the value changed, so it is compared
        // here: 4 marks it different and 2 the same. Example: with changed = 0 and visible
        // differing from its stored value, dirty becomes 4.
        if ((changed & 6) == 0) {
            dirty = (startRestartGroup.changed(visible) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Callbacks are compared as instances, so a new lambda object on each call is marked
        // different (32) even if it behaves the same.
        if ((changed & 48) == 0) {
            dirty |= startRestartGroup.changedInstance(onDismiss) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= startRestartGroup.changedInstance(onClickFindKey) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            int titleBits;
            // When the defaults bit for titleRes is set, the passed value is about to be replaced,
            // so it is not compared and is marked the same (1024). The description and button
            // slots below follow the same rule.
            if ((defaults & 8) == 0 && startRestartGroup.changed(titleRes)) {
                titleBits = 2048;
            } else {
                titleBits = 1024;
            }
            dirty |= titleBits;
        }
        if ((changed & 24576) == 0) {
            int descriptionBits;
            if ((defaults & 16) == 0 && startRestartGroup.changed(descriptionRes)) {
                descriptionBits = 16384;
            } else {
                descriptionBits = 8192;
            }
            dirty |= descriptionBits;
        }
        if ((196608 & changed) == 0) {
            int buttonBits;
            if ((defaults & 32) == 0 && startRestartGroup.changed(buttonRes)) {
                buttonBits = 131072;
            } else {
                buttonBits = 65536;
            }
            dirty |= buttonBits;
        }
        // footerRes is compared only when the caller supplies it. An omitted value is filled in
        // further down.
        if ((1572864 & changed) == 0) {
            int footerBits;
            if ((defaults & 64) == 0 && startRestartGroup.changed(footerRes)) {
                footerBits = 1048576;
            } else {
                footerBits = 524288;
            }
            dirty |= footerBits;
        }
        // Kept in a local because the same test later decides whether footerEnabled is forced to
        // true.
        int footerDefault = defaults & 128;
        if (footerDefault != 0) {
            // An omitted footerEnabled sets both bits of its slot (value 3); its low bit makes the
            // skip test below treat it as unchanged.
            dirty |= 12582912;
        } else if ((changed & 12582912) == 0) {
            dirty |= startRestartGroup.changed(footerEnabled) ? 8388608 : 4194304;
        }
        // The mask 0x492493 keeps bit 0 and the low bit of every slot, and 0x492492 is the result
        // when every low bit is set and bit 0 is clear. So the body runs if any parameter was
        // marked different or bit 0 is set. Example: if only onDismiss is new, its slot holds 32,
        // bit 4 is clear, and the masked value differs.
        if (startRestartGroup.shouldExecute((dirty & 4793491) != 4793490, dirty & 1)) {
            startRestartGroup.startDefaults();
            int resolvedDirty;
            // With bit 0 of changed set and the stored defaults still valid, the passed values are
            // kept and the defaults group is skipped. Only the dirty slots of omitted title,
            // description and button ids are cleared, as in the other branch.
            if ((changed & 1) != 0 && !startRestartGroup.getDefaultsInvalid()) {
                startRestartGroup.skipToGroupEnd();
                // -7169 is ~0x1C00 and clears bits 10-12, the titleRes slot; -57345 and -458753
                // clear the description (13-15) and button (16-18) slots in the same way.
                if ((defaults & 8) != 0) {
                    dirty &= -7169;
                }
                if ((defaults & 16) != 0) {
                    dirty &= -57345;
                }
                if ((defaults & 32) != 0) {
                    dirty &= -458753;
                }
                // Clears the three footerRes bits, as the value carried by this call is kept.
                resolvedDirty = dirty & (-3670017);
            } else {
                // On first composition or when defaults are invalid, each omitted resource id gets
                // its built-in string and its slot is cleared. resolvedDirty then has the same
                // layout as in the other branch.
                if ((defaults & 8) != 0) {
                    dirty &= -7169;
                    titleRes = R.string.bottom_sheet_where_get_key_title;
                }
                if ((defaults & 16) != 0) {
                    dirty &= -57345;
                    descriptionRes = R.string.bottom_sheet_where_get_key_description;
                }
                if ((defaults & 32) != 0) {
                    dirty &= -458753;
                    buttonRes = R.string.bottom_sheet_where_get_key_button;
                }
                resolvedDirty = dirty & (-3670017);
                // footerRes gets the built-in string resource only when it was omitted, and
                // footerEnabled only when its own default bit is set.
                if ((defaults & 64) != 0) {
                    footerRes = R.string.bottom_sheet_where_get_key_footer;
                }
                if (footerDefault != 0) {
                    footerEnabled = true;
                }
            }
            startRestartGroup.endDefaults();
            // Trace calls run only while a trace is active; each traceEventStart here is paired
            // with a traceEventEnd.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(249526039, resolvedDirty, -1, "com.sybeto.vpn.ui.bottomsheet.BottomSheetWhereGetKey (BottomSheetWhereGetKey.kt:44)");
            }
            // Called before the visible test, so the sheet state is remembered at the same
            // position in the composition whether the sheet is shown or hidden.
            Config sheetState = SheetComponents.rememberSheetState(6, 2, startRestartGroup);
            if (visible) {
                // The shown and hidden branches open replace groups with different keys, so
                // toggling visible swaps one group for the other; endReplaceGroup closes whichever
                // one was opened.
                startRestartGroup.startReplaceGroup(-957488701);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                }
                ProvidableCompositionLocal localColors = ThemeLocals.localColors;
                // The theme colors are read from the composition local twice, once for the
                // container color and once for the content color.
                ThemeColors themeColors = (ThemeColors) startRestartGroup.consume(localColors);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                long containerColor = themeColors.sheetContainerColor;
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                }
                ThemeColors themeColors2 = (ThemeColors) startRestartGroup.consume(localColors);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                // resolvedDirty >> 3 & 0xe moves onDismiss's slot (bits 4-6) down to bits 1-3, the
                // first-parameter slot, where onDismiss is passed. Example: onDismiss marked
                // different sets 32; 32 >> 3 = 4, and 4 & 0xe = 4, the "different" value. The drag
                // handle is null when the setting hides it, and the content lambda captures the
                // resolved ids, both callbacks and footerEnabled.
                SheetComponents.showModalSheet(onDismiss, null, sheetState, 0.0F, false, null, containerColor, themeColors2.sheetContentColor, 0.0F, 0L,
                        SheetSettings.hideDragHandle() ? null : DragHandles.defaultHandle, null, null,
                        ComposableLambdaKt.rememberComposableLambda(-1345954864, true,
                                new BottomSheetWhereGetKeyContent(onDismiss, titleRes, descriptionRes, buttonRes, onClickFindKey, footerEnabled, footerRes),
                                startRestartGroup, 54),
                        startRestartGroup, resolvedDirty >> 3 & 0xe, 3072, 6970);
            } else {
                startRestartGroup.startReplaceGroup(-959586037);
            }
            startRestartGroup.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Nothing was marked different and bit 0 was clear, so the body is not run and the
            // group's earlier output is kept.
            startRestartGroup.skipToGroupEnd();
        }
        // When a scope comes back, it is given an object built from the current arguments plus the
        // original changed and defaults masks, so a restart resolves defaults the same way.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ComposableContentLambda2(visible, onDismiss, onClickFindKey, titleRes, descriptionRes, buttonRes, footerRes, footerEnabled, changed, defaults));
        }
    }

    /**
     * Decodes bytes[beginIndex, endIndex) as UTF-8. Each malformed or truncated sequence becomes
     * one U+FFFD, and the cursor moves past the longest prefix that was still valid, so decoding
     * resumes at the next byte that could start a character. Overlong forms, surrogate code points
     * and values above U+10FFFF are replaced too.
     */
    public static final String decodeUtf8(byte[] bytes, int beginIndex, int endIndex) {
        // Rejects a negative start, an end past the array, or a reversed range; an empty range
        // yields an empty string.
        if (beginIndex < 0 || endIndex > bytes.length || beginIndex > endIndex) {
            throw new IndexOutOfBoundsException("size=" + bytes.length + " beginIndex=" + beginIndex + " endIndex=" + endIndex);
        }
        // Every char written consumes at least one byte, and four bytes yield only two chars, so
        // the range length bounds the output.
        char[] chars = new char[endIndex - beginIndex];
        // Number of chars written so far, which is also the next write position.
        int length = 0;
        while (beginIndex < endIndex) {
            byte lead = bytes[beginIndex];
            int nextLength;
            // A non-negative signed byte is 0x00-0x7F; the inner loop then copies following ASCII
            // bytes directly until one has its high bit set.
            if (lead >= 0) {
                // Run of ASCII bytes
                nextLength = length + 1;
                chars[length] = (char) lead;
                beginIndex++;
                while (beginIndex < endIndex) {
                    byte ascii = bytes[beginIndex];
                    if (ascii < 0) {
                        break;
                    }
                    beginIndex++;
                    chars[nextLength] = (char) ascii;
                    nextLength++;
                }
            } else {
                int consumed;
                // Shifting the signed byte right by 5 gives -2 exactly for 110xxxxx (0xC0-0xDF).
                // Example: 0xC3 is -61, and -61 >> 5 = -2.
                if (lead >> 5 == -2) {
                    // Two-byte sequence
                    int second = beginIndex + 1;
                    // The lead byte is last in the range: one replacement char, one byte consumed.
                    if (endIndex <= second) {
                        nextLength = length + 1;
                        chars[length] = (char) 65533;
                        consumed = 1;
                    } else {
                        byte b1 = bytes[second];
                        // A continuation byte must match 10xxxxxx; otherwise only the lead is
                        // consumed, and the second byte is decoded again as a lead.
                        if ((b1 & 0xc0) != 128) {
                            nextLength = length + 1;
                            chars[length] = (char) 65533;
                            consumed = 1;
                        } else {
                            // XOR with the sign-extended bytes and 0xF80 strips the marker bits.
                            // Example: C3 A9 gives 0xFFFFF0C0 ^ 0xFFFFFFA9 ^ 0xF80 = 0xE9, which
                            // is é.
                            int codePoint = lead << 6 ^ (b1 ^ 0xf80);
                            // Below 0x80 the pair is an overlong ASCII form such as C0 80, so it
                            // is replaced but both bytes are consumed.
                            if (codePoint < 128) {
                                nextLength = length + 1;
                                chars[length] = (char) 65533;
                            } else {
                                nextLength = length + 1;
                                chars[length] = (char) codePoint;
                            }
                            consumed = 2;
                        }
                    }
                } else {
                    // lead >> 4 == -2 selects 1110xxxx, which is handled after this block, and
                    // lead >> 3 == -2 selects 11110xxx. Any other lead (a stray continuation
                    // 0x80-0xBF, or 0xF8-0xFF) is replaced and skipped one byte at a time.
                    if (lead >> 4 != -2) {
                        int fourLength;
                        if (lead >> 3 == -2) {
                            // Four-byte sequence, written as a surrogate pair
                            int fourth = beginIndex + 3;
                            int fourConsumed;
                            // Fewer than four bytes remain: one replacement, consuming the lead
                            // plus each following valid continuation byte, up to three.
                            if (endIndex <= fourth) {
                                fourLength = length + 1;
                                chars[length] = '\ufffd';
                                int second = beginIndex + 1;
                                if (endIndex <= second || (bytes[second] & 0xc0) != 128) {
                                    fourConsumed = 1;
                                } else {
                                    int third = beginIndex + 2;
                                    if (endIndex <= third || (bytes[third] & 0xc0) != 128) {
                                        fourConsumed = 2;
                                    } else {
                                        fourConsumed = 3;
                                    }
                                }
                            } else {
                                byte b1 = bytes[beginIndex + 1];
                                if ((b1 & 0xc0) != 128) {
                                    fourLength = length + 1;
                                    chars[length] = '\ufffd';
                                    fourConsumed = 1;
                                } else {
                                    byte b2 = bytes[beginIndex + 2];
                                    if ((b2 & 0xc0) != 128) {
                                        fourLength = length + 1;
                                        chars[length] = '\ufffd';
                                        fourConsumed = 2;
                                    } else {
                                        byte b3 = bytes[fourth];
                                        if ((b3 & 0xc0) == 128) {
                                            // 0x381F80 cancels the marker bits left after XOR-ing
                                            // the sign-extended bytes. Example: F0 9F 98 80 gives
                                            // 0x1F600.
                                            int codePoint = lead << 18 ^ (b3 ^ 0x381f80 ^ b2 << 6 ^ b1 << 12);
                                            // Values above U+10FFFF, surrogates 0xD800-0xDFFF, and
                                            // values below 0x10000 (overlong) are each replaced
                                            // while all four bytes are consumed.
                                            if (codePoint > 1114111) {
                                                fourLength = length + 1;
                                                chars[length] = '\ufffd';
                                            } else if (55296 <= codePoint && codePoint < 57344) {
                                                fourLength = length + 1;
                                                chars[length] = '\ufffd';
                                            } else if (codePoint < 65536) {
                                                fourLength = length + 1;
                                                chars[length] = '\ufffd';
                                            } else {
                                                if (codePoint != 65533) {
                                                    // Split into a surrogate pair. Example: 0x1F600 >>>
                                                    // 10 = 0x7D, plus 55232 gives 0xD83D; 0x1F600 &
                                                    // 0x3FF = 0x200, plus 56320 gives 0xDE00.
                                                    int low = length + 1;
                                                    chars[length] = (char) ((codePoint >>> 10) + 55232);
                                                    length += 2;
                                                    chars[low] = (char) ((codePoint & 0x3ff) + 56320);
                                                } else {
                                                    chars[length] = '\ufffd';
                                                    length++;
                                                }
                                                fourLength = length;
                                            }
                                            fourConsumed = 4;
                                        } else {
                                            // Bad fourth byte: the three before it are consumed,
                                            // and it is decoded again as a lead.
                                            fourLength = length + 1;
                                            chars[length] = '\ufffd';
                                            fourConsumed = 3;
                                        }
                                    }
                                }
                            }
                            beginIndex += fourConsumed;
                        } else {
                            fourLength = length + 1;
                            chars[length] = '\ufffd';
                            beginIndex++;
                        }
                        length = fourLength;
                        // The four-byte and invalid-lead paths set length and beginIndex
                        // themselves, so they skip the shared updates at the end of the loop body.
                        continue;
                    }
                    // Three-byte sequence
                    int third = beginIndex + 2;
                    // A three-byte sequence cut short by the range end: one replacement, consuming
                    // the lead, plus the second byte when it is a valid continuation.
                    if (endIndex <= third) {
                        nextLength = length + 1;
                        chars[length] = (char) 65533;
                        int second = beginIndex + 1;
                        if (endIndex <= second || (bytes[second] & 0xc0) != 128) {
                            consumed = 1;
                        } else {
                            consumed = 2;
                        }
                    } else {
                        byte b1 = bytes[beginIndex + 1];
                        if ((b1 & 0xc0) != 128) {
                            nextLength = length + 1;
                            chars[length] = (char) 65533;
                            consumed = 1;
                        } else {
                            byte b2 = bytes[third];
                            if ((b2 & 0xc0) == 128) {
                                // Same cancellation as the two-byte case, using 0xFFFE1F80.
                                // Example: E2 82 AC gives 0x20AC, the euro sign. Results below
                                // 0x800 (overlong) or in the surrogate range are replaced, still
                                // consuming all three bytes.
                                int codePoint = lead << 12 ^ (b2 ^ 0xfffe1f80 ^ b1 << 6);
                                if (codePoint < 2048) {
                                    nextLength = length + 1;
                                    chars[length] = (char) 65533;
                                } else if (55296 <= codePoint && codePoint < 57344) {
                                    nextLength = length + 1;
                                    chars[length] = (char) 65533;
                                } else {
                                    nextLength = length + 1;
                                    chars[length] = (char) codePoint;
                                }
                                consumed = 3;
                            } else {
                                // Valid second byte but bad third: two bytes are consumed, and the
                                // third is decoded again as a lead.
                                nextLength = length + 1;
                                chars[length] = (char) 65533;
                                consumed = 2;
                            }
                        }
                    }
                }
                // Advance for the two- and three-byte paths; the ASCII path already advanced
                // beginIndex in its own loop.
                beginIndex += consumed;
            }
            length = nextLength;
        }
        // Only the first length chars were written, since multibyte sequences produce fewer chars
        // than bytes.
        return CharArrays.concatToString(chars, 0, length);
    }

    /**
     * The compat lookup of the referenced resource id wins. The wrapper's own getColorStateList is
     * used when the attribute is absent, when getResourceId returns 0 (for example a literal
     * color), or when the compat lookup returns null. The wrapped field must hold a TypedArray for
     * the cast to succeed.
     */
    public static ColorStateList resolveColorStateList(Context context, StyledAttributes attributes, int index) {
        int resourceId;
        ColorStateList colorStateList;
        TypedArray typedArray = (TypedArray) attributes.wrapped;
        if (!typedArray.hasValue(index) || (resourceId = typedArray.getResourceId(index, 0)) == 0 || (colorStateList = CompatResources.getColorStateList(context, resourceId)) == null) {
            return attributes.getColorStateList(index);
        }
        return colorStateList;
    }

    /**
     * Same lookup order as resolveColorStateList, on a bare TypedArray.
     */
    public static ColorStateList getColorStateListFromArray(Context context, TypedArray typedArray, int index) {
        int resourceId;
        ColorStateList colorStateList;
        if (!typedArray.hasValue(index) || (resourceId = typedArray.getResourceId(index, 0)) == 0 || (colorStateList = CompatResources.getColorStateList(context, resourceId)) == null) {
            return typedArray.getColorStateList(index);
        }
        return colorStateList;
    }

    /**
     * Type 2 is TypedValue.TYPE_ATTRIBUTE: the entry points at a theme attribute, so it is
     * resolved through the context's theme. Any other entry is read directly, with defaultValue
     * used when it is absent.
     */
    public static int getDimensionPixelSizeFromAttr(Context context, TypedArray typedArray, int index, int defaultValue) {
        TypedValue typedValue = new TypedValue();
        if (typedArray.getValue(index, typedValue) && typedValue.type == 2) {
            // The one-element array puts the theme attribute at index 0; the temporary array is
            // recycled once the size has been read.
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
            int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(0, defaultValue);
            obtainStyledAttributes.recycle();
            return dimensionPixelSize;
        }
        return typedArray.getDimensionPixelSize(index, defaultValue);
    }

    /**
     * Resolves the drawable through the compat helper first and falls back to
     * TypedArray.getDrawable under the same conditions as the color lookups.
     */
    public static Drawable getDrawableFromArray(Context context, TypedArray typedArray, int index) {
        int resourceId;
        Drawable drawable;
        if (!typedArray.hasValue(index) || (resourceId = typedArray.getResourceId(index, 0)) == 0 || (drawable = CompatDrawables.getDrawable(context, resourceId)) == null) {
            return typedArray.getDrawable(index);
        }
        return drawable;
    }

    /**
     * Inclusive threshold: a font scale of exactly 1.3 counts as large, while 1.15 does not.
     */
    public static boolean isLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }
}
