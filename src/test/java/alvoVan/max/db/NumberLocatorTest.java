package alvoVan.max.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import alvoVan.max.project.im.MaxApplication;

@RunWith(RobolectricTestRunner.class)
public class NumberLocatorTest {

	@Test
	public void findsTheAreaOfAMobileNumber() {
		NumberLocator locator = new NumberLocator(MaxApplication.getInstance());
		assertArrayEquals(new String[] { "北京", "010" }, locator.lookup("13800100000"));
		assertEquals("北京", MaxApplication.getInstance().getArea("13800100000"));
	}

	@Test
	public void fixedLineInternationalAndUnknownNumbers() {
		NumberLocator locator = new NumberLocator(MaxApplication.getInstance());
		assertArrayEquals(new String[] { "广东 深圳", "0755" }, locator.lookup("0755-12345678"));
		assertArrayEquals(new String[] { "香港", "852" }, locator.lookup("0085212345678"));
		assertArrayEquals(new String[] { "美国", "1" }, locator.lookup("0012125550100"));
		assertArrayEquals(new String[] { "", "" }, locator.lookup("0999-1234567"));
		assertArrayEquals(new String[] { "", "" }, locator.lookup("13999999999"));
	}
}
