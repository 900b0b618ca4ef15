/*
 * Checks four helpers directly: decoding unicode escapes in server text, the Chinese-name rule for
 * sign-up, the mobile-number rule, and scaling a photo down into a JPEG copy. Only the photo test
 * touches the disk, through a per-test temporary folder.
 */
package com.aldera.platform.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

	@Test
	public void serverMessagesLoseTheirEscapes() {
		assertEquals("密码错误", StringUtil.unicodeToString("\\u5bc6\\u7801\\u9519\\u8bef"));
		assertEquals("r=1: 余额 0.5 user\\x", StringUtil.unicodeToString("r=1: \\u4f59\\u989D 0.5 user\\x"));
		assertNull(StringUtil.unicodeToString(null));
	}

	@Test
	public void signupNameMustBeChinese() {
		assertTrue(StringUtil.checkNameChese("张三"));
		// A middle dot between name parts is accepted. Latin letters, a trailing digit and the
		// empty string are not.
		assertTrue(StringUtil.checkNameChese("买买提·艾力"));
		assertFalse(StringUtil.checkNameChese("Zhang San"));
		assertFalse(StringUtil.checkNameChese("张三1"));
		assertFalse(StringUtil.checkNameChese(""));
	}

	@Test
	public void phoneMustBeAnElevenDigitMobileNumber() {
		assertTrue(ValidateUtil.validatePhone("13800138000"));
		assertFalse(ValidateUtil.validatePhone("1380013800"));
		assertFalse(ValidateUtil.validatePhone("138001380001"));
		// Both a length one short and one long fail, as do a leading 2, a letter and null.
		assertFalse(ValidateUtil.validatePhone("23800138000"));
		assertFalse(ValidateUtil.validatePhone("1380013800a"));
		assertFalse(ValidateUtil.validatePhone(null));
	}

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void uploadCopyOfALargePhotoIsScaledDown() throws Exception {
		File photo = dir.newFile("card.png");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		String copy = BmpUtil.compressByScale(photo.getPath());

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(copy, opts);
		// A 3000x2000 PNG comes back as a sibling file with a _c suffix and a .jpg extension, each
		// side divided by four to 750x500. Only the bounds are decoded to read the size.
		assertEquals(new File(dir.getRoot(), "card_c.jpg").getPath(), copy);
		assertEquals(750, opts.outWidth);
		assertEquals(500, opts.outHeight);
	}
}
