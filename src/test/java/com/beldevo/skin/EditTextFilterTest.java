/*
 * Robolectric test of EditTextFilter(5) used as an InputFilter. It returns null when the whole
 * insert fits in 5 UTF-8 bytes, and otherwise the longest prefix of whole characters that fits
 * beside the text outside the replaced range.
 */
package com.beldevo.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannedString;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditTextFilterTest {
    @Test
    public void keepsTheLongestPrefixOfWholeCharactersThatFitsTheByteLimit() {
        EditTextFilter filter = new EditTextFilter(5);

        // "abc" plus "de" is exactly 5 bytes, so null keeps the insert as typed; with "defg" only
        // 2 bytes are left, giving "de".
        assertNull(filter.filter("de", 0, 2, new SpannedString("abc"), 3, 3));
        assertEquals("de", filter.filter("defg", 0, 4, new SpannedString("abc"), 3, 3).toString());
        // The replaced part of the field does not count.
        assertEquals("xy", filter.filter("xyz", 0, 3, new SpannedString("abcde"), 2, 4).toString());
        // Three bytes a character in UTF-8.
        assertEquals("\u4e2d", filter.filter("\u4e2d\u6587", 0, 2, new SpannedString("ab"), 2, 2).toString());
        // A four-byte character is never split.
        assertEquals("", filter.filter("\ud83d\ude00", 0, 2, new SpannedString("ab"), 2, 2).toString());
        // A full field leaves no room, so even one ASCII character gives "".
        assertEquals("", filter.filter("x", 0, 1, new SpannedString("abcde"), 5, 5).toString());
    }
}
