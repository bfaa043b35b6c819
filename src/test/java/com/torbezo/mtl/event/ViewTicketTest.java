/*
 * Opens the ticket viewer with a picture path in the "TicketPath" extra and checks the picture it
 * shows. A picture path on local disk is shown right away, next to a visible caption, with the
 * progress view hidden and one view placed in the ad container; destroying the screen empties that
 * container. An "http" path is fetched from a small local web server and shown once it arrives,
 * with the caption hidden. Each test writes a PNG with its own width, so the width of the drawable
 * shows which picture was loaded.
 */
package com.torbezo.mtl.event;

import static com.torbezo.mtl.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.torbezo.mtl.R;
import com.torbezo.mtl.home.HomeActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ViewTicketTest {
	/**
	 * Gives each test its own temporary folder and removes it afterwards, so the local ticket file
	 * never outlives the test.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void localTicketShowsPictureAdAndHome() throws Exception {
		File file = dir.newFile("ticket.png");
		Files.write(file.toPath(), png(7, 5));
		ActivityController<ViewTicket> controller = open(file.getPath());
		ViewTicket ticket = controller.get();
		assertEquals(7, picture(ticket).getIntrinsicWidth());
		assertEquals(View.VISIBLE, ticket.findViewById(R.id.ticketview_textview).getVisibility());
		// Showing the local picture leaves no loading state behind, so the progress view is GONE.
		assertEquals(View.GONE, ticket.findViewById(R.id.Progress).getVisibility());
		ViewGroup ad = (ViewGroup) ticket.findViewById(R.id.adview);
		assertEquals(1, ad.getChildCount());
		click(ticket, R.id.home_img);
		assertEquals(HomeActivity.class.getName(), awaitStarted(ticket).getComponent().getClassName());
		controller.destroy();
		// The one ad view is removed when the screen is destroyed, leaving the container empty.
		assertEquals(0, ad.getChildCount());
	}

	@Test
	public void httpTicketIsDownloaded() throws Exception {
		byte[] body = png(9, 4);
		// Port 0 lets the system choose a free port, and the URL below reads that port back from
		// the server.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.5", 0), 0);
		server.createContext("/ticket.png", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			ViewTicket ticket = open("http://127.0.0.5:" + server.getAddress().getPort() + "/ticket.png").get();
			assertEquals(View.GONE, ticket.findViewById(R.id.ticketview_textview).getVisibility());
			// The download finishes only after the screen is set up, so the picture is polled
			// until it is there; its width 9 shows it is the served file.
			assertEquals(9, await(() -> picture(ticket)).getIntrinsicWidth());
		} finally {
			// Stopping the server in finally frees the port even when an assertion fails.
			server.stop(0);
		}
	}

	private static BitmapDrawable picture(ViewTicket ticket) {
		return (BitmapDrawable) ((ImageView) ticket.findViewById(R.id.ticketview_img)).getDrawable();
	}

	/**
	 * Sends the picture path together with the key and user id extras, then runs the activity
	 * through its setup calls.
	 */
	private static ActivityController<ViewTicket> open(String path) {
		Intent intent = new Intent().putExtra("TicketPath", path).putExtra("AuthenticationKey", "key")
				.putExtra("LoginUserId", 1);
		return Robolectric.buildActivity(ViewTicket.class, intent).setup();
	}

	/**
	 * Encodes an empty RGB image of the given size as PNG bytes; the width is the only value the
	 * tests check.
	 */
	private static byte[] png(int width, int height) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}
}
