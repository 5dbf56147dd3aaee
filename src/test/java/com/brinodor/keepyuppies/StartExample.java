package com.brinodor.keepyuppies;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game as the platform would: launches MainActivity, creates the game surface and lets
 * the ball fall for ten seconds, then prints the score views and writes the last frame and the
 * window to target/frame.png and target/window.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
	@Test
	public void play() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		// Taken before the loop runs. It is drawn over the frame afterwards.
		View content = activity.findViewById(android.R.id.content);
		SurfaceHost host = SurfaceHost.start(SurfaceHost.world(activity));
		// 400 frames of 25 ms is ten seconds of clock.
		host.frames(400, 25);
		// Stopped first, so the loop no longer draws into screen while it is read.
		host.stop();

		System.out.println(PhysicsWorld.scoreTv.getText() + " | " + PhysicsWorld.highscoreTv.getText());
		write(host.screen, "target/frame.png");
		// the window's views over the surface, as the screen shows them
		Bitmap window = Bitmap.createBitmap(host.screen.getWidth(), host.screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(window);
		canvas.drawBitmap(host.screen, 0, 0, null);
		content.draw(canvas);
		write(window, "target/window.png");
		controller.pause().stop().destroy();
	}

	private static void write(Bitmap bitmap, String path) throws Exception {
		// FileOutputStream throws if the target folder does not exist.
		try (FileOutputStream out = new FileOutputStream(new File(path))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote " + path);
	}
}
