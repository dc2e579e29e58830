/*
 * Checks the JSON list parsers, the Command request builders and the image download on the JVM,
 * with Robolectric providing Android's classes.
 */
package com.lantatec.zuisuda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.lantatec.zuisuda.bean.NewsBean;
import com.lantatec.zuisuda.bean.SchroundBean;
import com.lantatec.zuisuda.news.HttpNewsUtil;
import com.lantatec.zuisuda.schround.HttpSchroundUtil;
import com.lantatec.zuisuda.server.Command;
import com.lantatec.zuisuda.util.ViewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiRulesTest {

	@Test
	public void parsersKeepItemsBeforeABadOneAndNothingWithoutData() {
		List<NewsBean> news = new ArrayList<NewsBean>();
		// A body without a data array adds nothing and does not throw.
		HttpNewsUtil.parseNewsList("{\"rows\":[]}", news);
		assertEquals(0, news.size());
		// The bad entry ends parsing: the first item stays, and the one after "bad" is never
		// added.
		HttpNewsUtil.parseNewsList("{\"data\":[{\"id\":\"7\",\"title\":\"开学\",\"sendTime\":\"1422950400000\"},\"bad\",{\"id\":\"8\"}]}", news);
		assertEquals(1, news.size());
		assertEquals("开学", news.get(0).getTitle());
		// DateToString formats in the JVM's default time zone, so the expected day assumes a zone
		// where this instant falls on it.
		assertEquals("2015-02-03", ViewUtil.DateToString(news.get(0).getSendTime()));

		List<SchroundBean> shops = new ArrayList<SchroundBean>();
		HttpSchroundUtil.parseSchroundList("{}", shops);
		assertEquals(0, shops.size());
		// The text id and rank become 3 and 4.5, and the number entry 7 stops the list like the
		// bad entry above.
		HttpSchroundUtil.parseSchroundList("{\"data\":[{\"id\":\"3\",\"rank\":\"4.5\",\"shopName\":\"面馆\"},7]}", shops);
		assertEquals(1, shops.size());
		assertEquals(3, shops.get(0).getId());
		assertEquals(4.5, shops.get(0).getRank(), 0);
	}

	@Test
	public void commandBuildsPostAndGetRequests() throws Exception {
		List<NameValuePair> params = Arrays.<NameValuePair>asList(new BasicNameValuePair("pageIndex", "0"),
				new BasicNameValuePair("type", "新闻"));
		// A null address falls back to Command's default server. cmd goes into the query, and the
		// parameters go into a UTF-8 form body.
		HttpPost post = Command.getHttpPost(null, Command.CMD_SUDA_NEWS_LIST, params);
		assertEquals("http://server.example/app/api?cmd=suda.news.list", post.getURI().toString());
		assertEquals("pageIndex=0&type=%E6%96%B0%E9%97%BB", EntityUtils.toString(post.getEntity()));
		// With no parameters the body is present but empty.
		assertEquals("", EntityUtils.toString(Command.getHttpPost("http://a.example/x", "c").getEntity()));

		assertEquals("http://h.example/p/q?pageIndex=0&type=%E6%96%B0%E9%97%BB&cmd=suda.news",
				Command.getHttpGet("https://h.example/p/q", Command.CMD_SUDA_NEWS, params).getURI().toString());
	}

	@Test
	public void imageAddressesEmptyBadAndServed() throws Exception {
		// startCampusApi must run first, so that the last fetch can reach the image host.
		TestUtil.startCampusApi();
		assertNull(ViewUtil.getBitmapFromURL(""));
		assertNull(ViewUtil.getBitmapFromURL("not an address"));
		// A served file that is not an image gives null, because decoding fails.
		assertNull(ViewUtil.getBitmapFromURL("http://img.campus.example/shops/missing.txt"));
		assertNotNull(ViewUtil.getBitmapFromURL("http://img.campus.example/shops/1.png"));
	}
}
