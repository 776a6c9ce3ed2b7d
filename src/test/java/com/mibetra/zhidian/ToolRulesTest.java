/*
 * Unit checks, run under Robolectric for a real Context and Resources, of small helper rules: JSON
 * extraction, file size against a limit, zipping several files, an amount in Chinese capital
 * numerals, and password validation. Each test stands alone, and any files it needs are written to
 * the app's cache directory.
 */
package com.mibetra.zhidian;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.mibetra.zhidian.LinTools.TextUtil;
import com.mibetra.zhidian.pub.DataValid;
import com.mibetra.zhidian.pub.ZDTools;
import com.mibetra.zhidian.pub.ZhidianJson;
import com.mibetra.zhidian.zip.ZipUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipFile;

/** The rules of the app's helpers: JSON, size checks, zipping, password validation. */
@RunWith(RobolectricTestRunner.class)
public class ToolRulesTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void jsonHelpers() throws Exception {
        JSONArray list = new JSONArray("[{\"name\":\"A\"},{\"other\":1}]");
        // GetArray puts the given first label ahead of each object's name; an object without a
        // name gives an empty string, so two objects yield three entries.
        assertArrayEquals(new String[]{"All", "A", ""}, ZhidianJson.GetArray(list, "name", "All"));
        JSONObject noData = new JSONObject("{\"code\":200}");
        // A response with no data field gives null, while a missing string field gives the empty
        // string instead of null.
        assertNull(ZhidianJson.GetJsonData(noData));
        assertEquals("", ZhidianJson.GetJsonString(noData, "message"));
    }

    @Test
    public void fileSizeCheckComparesWithTheLimit() throws Exception {
        File file = new File(context.getCacheDir(), "ten.bin");
        Files.write(file.toPath(), new byte[10]);
        // The limit is inclusive: a 10-byte file passes at 10 and fails at 9.
        assertTrue(ZDTools.fileSizeCheck(Uri.fromFile(file), 10));
        assertFalse(ZDTools.fileSizeCheck(Uri.fromFile(file), 9));
    }

    @Test
    public void zipHoldsEachFileUnderItsName() throws Exception {
        File a = new File(context.getCacheDir(), "a.txt"), b = new File(context.getCacheDir(), "b.txt");
        Files.write(a.toPath(), "first".getBytes(StandardCharsets.UTF_8));
        Files.write(b.toPath(), "second".getBytes(StandardCharsets.UTF_8));
        File zip = new File(context.getCacheDir(), "both.zip");
        ZipUtils.zipFiles(Arrays.asList(a.getPath(), b.getPath()), zip.getPath());
        try (ZipFile read = new ZipFile(zip)) {
            assertEquals(2, read.size());
            // Entries are named by file name only, not by the full cache path, so
            // getEntry("b.txt") finds the second file.
            assertEquals("second", new String(read.getInputStream(read.getEntry("b.txt")).readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void amountInWordsKeepsTheCents() {
        // 1.13 keeps both its tenths and its hundredths digits in the words.
        assertEquals("壹元壹角叁分", TextUtil.digitUppercase(1.13));
    }

    @Test
    public void passwordRule() {
        Resources res = context.getResources();
        // The Resources form returns null for a valid password and the error string otherwise. The
        // boolean form rejects empty input, seventeen letters, and Chinese characters with no
        // digit, but accepts the same characters once a digit is added.
        assertNull(DataValid.IsPasswordValid(res, "Abc12345"));
        assertEquals(res.getString(R.string.error_input_password), DataValid.IsPasswordValid(res, "abc"));
        assertFalse(DataValid.IsPasswordValid(""));
        assertFalse(DataValid.IsPasswordValid("abcdefghijklmnopq"));
        assertFalse(DataValid.IsPasswordValid("中文密码"));
        assertTrue(DataValid.IsPasswordValid("中文密码1"));
    }
}
