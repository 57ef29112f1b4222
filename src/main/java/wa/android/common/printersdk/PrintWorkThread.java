/*
 * Runs a looper thread that carries out printer requests one at a time and sends each result to
 * the handler given to its constructor, which DrawerService broadcasts to its clients. start()
 * blocks until run() has built the WorkHandler on the new thread, and only then starts the
 * connection and watcher singletons. Requests arrive as messages keyed by what, with parameters in
 * a Bundle; ids listed in requiresPrepare pause the connection watcher before handling and those
 * in requiresFinish resume it after. Replies carry arg1 1 for success and 0 for failure. All state
 * sits in static fields, so it is shared by every instance.
 */
package wa.android.common.printersdk;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.printsdk.command.PortWriter;
import com.printsdk.command.PrintCommands;
import com.printsdk.port.ConnectionWatcher;
import com.printsdk.port.PrinterConnection;

public class PrintWorkThread extends Thread {
	/**
	 * Bound to this thread's looper in run(); null until then, which submitTask checks.
	 */
	public static Handler workHandler = null;
	private static Looper looper = null;
	public static PrinterConnection printer = null;
	public static ConnectionWatcher connector = null;
	/**
	 * Receives every reply sent from WorkHandler.
	 */
	public static Handler replyHandler = null;
	/**
	 * Set by run() once workHandler exists; start() waits on it.
	 */
	private static boolean ready = false;
	private static boolean busy = false;

	/**
	 * Only stores the reply handler and fetches the singletons; no thread work happens until
	 * start().
	 */
	public PrintWorkThread( Handler handler)
	{
		ready = false;
		replyHandler = handler;
		printer = PrinterConnection.getInstance();
		connector = ConnectionWatcher.getInstance(replyHandler);
	}

	@Override
	public void start()
	{
		// The thread must be running before the wait, since only run() sets ready and calls
		// notify.
		super.start();
		//  wait for inner Handler have been created
		synchronized (this) {
			try {
				// The loop rechecks ready under the monitor, so if run() has already set it the
				// wait is skipped rather than waiting for a notify that came earlier.
				while (!ready)
					wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Reached only after the wait ends, so both singletons start after workHandler has been
		// assigned.
		printer.start();
		connector.start();
	}

	@Override
	public void run() {
		// prepare must come before creating WorkHandler, whose no-argument constructor binds it to
		// the current thread's looper.
		Looper.prepare();
		looper = Looper.myLooper();
		if( looper == null )
			Log.v("WorkThread", "mLooper is null pointer");
		else
			Log.v("WorkThread", "mLooper is valid");
		
		workHandler = new WorkHandler();
		ready = true;
		// Notifies on the same monitor start() waits on; ready is set first so the waiting loop
		// sees it when it wakes.
		synchronized (this) { 
			  this.notify(); 
			 } 
		// Blocks here dispatching messages until release() quits the looper.
		Looper.loop();
	}

	/**
	 * Releases the watcher and connection singletons, then quits the looper so run() returns and
	 * the thread ends; an exception is printed and skips the remaining steps. DrawerService calls
	 * disconnect() before this.
	 */
	public void release()
	{
		try {
			ConnectionWatcher.releaseInstance();
			
			connector = null;
			
			PrinterConnection.releaseInstance();
			printer = null;
			
			if ( looper != null )
			{
				looper.quit();
				looper = null;
			}
		}catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void disconnect()
	{
		try
		{
			PrinterConnection.disconnect();
		}catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Queues a 100004 request with the string in obj and timeOut in arg2; before run() has set up
	 * the handler and looper it only logs and drops the request.
	 */
	public void submitTask( String msg, int timeOut )
	{
		if ( (workHandler == null) || (looper == null))
		{
			if ( workHandler == null )
				Log.v("WorkThread", "workHandler is null pointer");
			
			if ( looper == null )
				Log.v("WorkThread", "mLooper is null pointer");
			
			return;
		}
		
		Message msgObj = workHandler.obtainMessage( 100004 );
		msgObj.arg2 = timeOut;
		msgObj.obj = msg;
		workHandler.sendMessage(msgObj);
	}

	public boolean isConnected()
	{
		return PrinterConnection.isConnected();
	}

	private static class WorkHandler extends Handler
	{
		/**
		 * 100301 appears here but not in requiresFinish and has no case in handleMessage, so that
		 * id only pauses the watcher.
		 */
		boolean requiresPrepare(int msgId)
		{
			boolean ret;

			switch ( msgId )
			{
			case 100100:
			case 100102:
			case 100104:
			case 100106:
			case 100108:
			case 100110:
			case 100112:
			case 100114:
			case 100116:
			case 100118:
			case 100120:
			case 100122:
			case 100123:
			case 100301:
			case 100306:
				ret = true;
				break;
			default:
				ret = false;
			}

			return ret;
		}

		/**
		 * Counterpart of requiresPrepare; 100302 only resumes, and 100102 is in both lists with no
		 * case in handleMessage, so it only pauses and then resumes.
		 */
		boolean requiresFinish(int msgId)
		{
			boolean ret;

			switch ( msgId )
			{
			case 100100:
			case 100102:
			case 100104:
			case 100106:
			case 100108:
			case 100110:
			case 100112:
			case 100114:
			case 100116:
			case 100118:
			case 100120:
			case 100122:
			case 100123:
			case 100302:
			case 100306:
				ret = true;
				break;
			default:
				ret = false;
			}

			return ret;
		}

		@Override
		public void handleMessage(Message msg)
		{
			// print commands run with the connection watcher paused
			if ( requiresPrepare(msg.what) )
			    ConnectionWatcher.pauseWatching();

			switch (msg.what)
			{
			case 100004:
					busy = true;
					// The port type is set before connect so the connection uses it.
					PortWriter.setPortType(2);
					
					// connect runs on this thread and its result sets arg1 of the 100005 reply;
					// arg2 and obj echo the timeout and string from the request in both branches.
					boolean getLock = PrinterConnection.connect((String)msg.obj);
					
					Message printerMsg = replyHandler.obtainMessage(100005);
					if ( getLock )
					{
						printerMsg.arg1 = 1;
						printerMsg.arg2 = msg.arg2;
						printerMsg.obj = msg.obj;
					}
					else
					{
						printerMsg.arg1 = 0;
						printerMsg.arg2 = msg.arg2;
						printerMsg.obj = msg.obj;
					}
					
					replyHandler.sendMessage(printerMsg);
					
					// Watching starts only after a successful connect, and after the reply has
					// been queued.
					if ( getLock )
					{
						ConnectionWatcher.startWatching();
					}
					
					busy = false;

				break;
			case 100100:
				Bundle writeDataBundle = msg.getData();
				byte[] writeDataBuf = writeDataBundle.getByteArray("bytespara1");
				int writeDataOffset = writeDataBundle.getInt("intpara1");
				int writeDataSize = writeDataBundle.getInt("intpara2");
				
				// Each case except 100004 and 100304 follows this shape: waitReady with a fresh
				// one-byte array and a 1000 timeout, run the command only if it returns true, then
				// reply with arg1 1, or 0 when the wait failed.
				byte[] mutex = new byte[1];
				boolean getLockData = PrintCommands.waitReady(mutex, 1000);
				Message printDataResultMsg = replyHandler.obtainMessage(100101);
				
				if ( getLockData )
				{	
					// The return of write is not checked here, so arg1 1 means only that the wait
					// succeeded.
					PortWriter.write(writeDataBuf, writeDataOffset, writeDataSize);
					printDataResultMsg.arg1 = 1;
				}
				else
				{
					printDataResultMsg.arg1 = 0;
				}
				
				replyHandler.sendMessage(printDataResultMsg);
				
				break;
			case 100104:
				Bundle writeStrBundle = msg.getData();
				byte[] writeStrBuf = writeStrBundle.getByteArray("bytespara1");
				
				byte[] mutexStr = new byte[1];
				boolean getLockStr = PrintCommands.waitReady(mutexStr, 1000);
				Message printStrResultMsg = replyHandler.obtainMessage(100105);
				
				if ( getLockStr )
				{
					PrintCommands.writeBytes(writeStrBuf);
					printStrResultMsg.arg1 = 1;
				}
				else
				{
					printStrResultMsg.arg1 = 0;
				}
				
				replyHandler.sendMessage(printStrResultMsg);

				break;
			case 100106:
				Bundle ctrlCodebundle = msg.getData();
				byte[] ctrlCodeBuf = ctrlCodebundle.getByteArray("bytespara1");
				byte[] ctrlCodeBuf2 = ctrlCodebundle.getByteArray("bytespara2");
				byte[] ctrlcodemutex = new byte[1];
				boolean getLockCtrl = PrintCommands.waitReady(ctrlcodemutex, 1000);
				
				Message printCtrlCodeResultMsg = replyHandler.obtainMessage(100107);
				if ( getLockCtrl )
				{
					// Here success also needs sendCommand to return true.
					if ( PrintCommands.sendCommand( ctrlCodeBuf, ctrlCodeBuf2 ) )
					{
						printCtrlCodeResultMsg.arg1 = 1;
					}
					else
					{
						printCtrlCodeResultMsg.arg1 = 0;
					}
				}
				else
				{
					printCtrlCodeResultMsg.arg1 = 0;
				}
				
				replyHandler.sendMessage(printCtrlCodeResultMsg);
				
				break;
				
			case 100108:
				Bundle bundle = msg.getData();
				// parce1 holds the Bitmap; intpara1 and intpara2 are passed to printBitmap as its
				// width and height.
				Bitmap imgBitmap = bundle.getParcelable( "parce1" );
				int bigImgWidth = bundle.getInt( "intpara1" );
				int bigImgHeight = bundle.getInt( "intpara2" );
				
				byte[] mutexinsertpic = new byte[1];
				boolean currentMutex = PrintCommands.waitReady(mutexinsertpic, 1000);
				Message resultMsg = replyHandler.obtainMessage( 100109 );
				if ( currentMutex )
				{
					PrintCommands.printBitmap(imgBitmap, bigImgWidth, bigImgHeight);
					
					// A second wait after printing reuses the same array; arg1 is 1 only if both
					// waits return true.
					boolean getImgLock = PrintCommands.waitReady(mutexinsertpic, 1000);
					if (getImgLock)
					{
						resultMsg.arg1 = 1;
					}
					else
					{
						resultMsg.arg1 = 0;
					}
				}
				else
				{
					resultMsg.arg1 = 0;
				}
				
				replyHandler.sendMessage(resultMsg);
				
				break;
			case 100112:
				Bundle bundlesetline1 = msg.getData();
				int spacLinepara1 = bundlesetline1.getInt("intpara1");
				
				byte[] mutexsetline1 = new byte[1];
				boolean currentMutexSetline = PrintCommands.waitReady(mutexsetline1, 1000);
				Message resultMsgSetline = replyHandler.obtainMessage( 100113 );
				if ( currentMutexSetline )
				{
					PrintCommands.setLineSpacing( spacLinepara1);
					
					resultMsgSetline.arg1 = 1;	
				}
				else
				{
					resultMsgSetline.arg1 = 0;
				}
				
				replyHandler.sendMessage(resultMsgSetline);
	
				break;
				
			case 100114:
				Bundle bundlesetline2 = msg.getData();
				int spacLinepara2 = bundlesetline2.getInt("intpara1");
				
				byte[] mutexsetline2 = new byte[1];
				boolean currentMutexSetline2 = PrintCommands.waitReady(mutexsetline2, 1000);
				Message resultMsgSetline2 = replyHandler.obtainMessage( 100115 );
				if ( currentMutexSetline2 )
				{
					PrintCommands.setLineSpacingMode(spacLinepara2);
					
					resultMsgSetline2.arg1 = 1;	
				}
				else
				{
					resultMsgSetline2.arg1 = 0;
				}
				
				replyHandler.sendMessage(resultMsgSetline2);
				
				break;
				
			case 100118:
				Bundle bundleSetImgOption = msg.getData();
				int setOption = bundleSetImgOption.getInt("intpara1");
				int setOption64 = bundleSetImgOption.getInt("intpara2");
				
				byte[] mutexSetImgOption = new byte[1];
				boolean currentMutexSetImgOption = PrintCommands.waitReady(mutexSetImgOption, 1000);
				Message resultMsgMutexSetImgOption = replyHandler.obtainMessage( 100119 );
				if ( currentMutexSetImgOption )
				{
					PrintCommands.setImageOption(setOption, setOption64);
					resultMsgMutexSetImgOption.arg1 = 1;	
				}
				else
				{
					resultMsgMutexSetImgOption.arg1 = 0;
				}
				
				replyHandler.sendMessage(resultMsgMutexSetImgOption);
				break;
			case 100122:
				Bundle bundleSetStr2 = msg.getData();
				String setStr2 = bundleSetStr2.getString("strpara1");
				int setStr2para1 = bundleSetStr2.getInt("intpara1");
				int setStr2para2 = bundleSetStr2.getInt("intpara2");

				byte[] mutexStr2 = new byte[1];
				boolean currentMutexStr2 = PrintCommands.waitReady(mutexStr2, 1000);
				Message resultMsgStr2 = replyHandler.obtainMessage( 100123 );
				if ( currentMutexStr2 )
				{
					PrintCommands.writeText(setStr2, setStr2para1, setStr2para2);
					resultMsgStr2.arg1 = 1;	
				}
				else
				{
					resultMsgStr2.arg1 = 0;
				}

				replyHandler.sendMessage(resultMsgStr2);
				break;
			case 100110:
				Bundle bundleSetStr3 = msg.getData();
				String setStr3 = bundleSetStr3.getString("strpara1");
				String setStrfontStyle = bundleSetStr3.getString("strpara2");
				int setStr3para1 = bundleSetStr3.getInt("intpara1");
				int setStr3para2 = bundleSetStr3.getInt("intpara2");
				int setStr3para3 = bundleSetStr3.getInt("intpara3");
				int setStr3para4 = bundleSetStr3.getInt("intpara4");
				int setStr3para5 = bundleSetStr3.getInt("intpara5");

				byte[] mutexStr3 = new byte[1];
				boolean currentMutexStr3 = PrintCommands.waitReady(mutexStr3, 1000);
				Message resultMsgStr3 = replyHandler.obtainMessage( 100111 );
				if ( currentMutexStr3 )
				{
					PrintCommands.writeStyledText(setStr3, setStrfontStyle, setStr3para1, setStr3para2, setStr3para3, setStr3para4, setStr3para5);
					resultMsgStr3.arg1 = 1;	
				}
				else
				{
					resultMsgStr3.arg1 = 0;
				}

				replyHandler.sendMessage(resultMsgStr3);
				break;
			case 100116:
				Bundle bundleResetCharacterStr = msg.getData();
				int ResetCharacterStr = bundleResetCharacterStr.getInt("intpara1");
				
				byte[] mutexResetCharacterStr = new byte[1];
				boolean currentMutexResetCharacterStr = PrintCommands.waitReady(mutexResetCharacterStr, 1000);
				Message resultMsgResetCharacterStr = replyHandler.obtainMessage( 100117 );
				if ( currentMutexResetCharacterStr )
				{
					PrintCommands.setCharacterSet(ResetCharacterStr);

					resultMsgResetCharacterStr.arg1 = 1;
				}
				else
				{
					resultMsgResetCharacterStr.arg1 = 0;
				}

				replyHandler.sendMessage(resultMsgResetCharacterStr);
				break;
			case 100120:
				Bundle bundleInsertpicture2 = msg.getData();
				String path = bundleInsertpicture2.getString("strpara1");
				int InsertPicture2x = bundleInsertpicture2.getInt("intpara1");
				int InsertPicture2y = bundleInsertpicture2.getInt("intpara2");
				int InsertPicture2option = bundleInsertpicture2.getInt("intpara3");
				int InsertPicture2option6 = bundleInsertpicture2.getInt("intpara4");
				int InsertPicture2Width = bundleInsertpicture2.getInt("intpara5");
				int InsertPicture2Height = bundleInsertpicture2.getInt("intpara6");

				byte[] mutexInsertPicture2 = new byte[1];
				boolean currentMutexInsertPicture2 = PrintCommands.waitReady(mutexInsertPicture2, 1000);
				Message resultMsgInsertPicture2 = replyHandler.obtainMessage( 100121 );
				if ( currentMutexInsertPicture2 )
				{
					PrintCommands.printImageFile(path, InsertPicture2x, InsertPicture2y, InsertPicture2option, InsertPicture2option6, InsertPicture2Width, InsertPicture2Height);

					resultMsgInsertPicture2.arg1 = 1;
				}
				else
				{
					resultMsgInsertPicture2.arg1 = 0;
				}

				replyHandler.sendMessage(resultMsgInsertPicture2);
				break;
			case 100123:
				Bundle bundleBarcode = msg.getData();
				String mStrPrintBarCode = bundleBarcode.getString("strpara1");
				int mInitDistanceX = bundleBarcode.getInt("intpara1");
				int mInitDistanceY = bundleBarcode.getInt("intpara2");

				byte[] mutexBarcode = new byte[1];
				boolean currentMutexBarcode = PrintCommands.waitReady(mutexBarcode, 1000);
				Message resultMsgBarcode = replyHandler.obtainMessage( 100124 );
				if ( currentMutexBarcode )
				{
					PrintCommands.writeBarcode(mStrPrintBarCode, mInitDistanceX, mInitDistanceY);

					resultMsgBarcode.arg1 = 1;
				}
				else
				{
					resultMsgBarcode.arg1 = 0;
				}

				replyHandler.sendMessage(resultMsgBarcode);
				break;
			case 100304:
				Bundle bundleInsertpicture3 = msg.getData();
				byte[] btpicture = bundleInsertpicture3.getByteArray("bytespara1");
				int InsertPicture3x = bundleInsertpicture3.getInt("intpara1");
				int InsertPicture3y = bundleInsertpicture3.getInt("intpara2");

				// 100304 is in neither id list, so this write runs with the watcher still active
				// and without waitReady; with offset 0 and count 512 the reply succeeds only on a
				// return of 512.
				Message resultMsgInsertPicture3 = replyHandler.obtainMessage( 100305 );
				// success only when every requested byte was written
				if ( PortWriter.write(btpicture,InsertPicture3x,InsertPicture3y) == InsertPicture3y )
				{
					resultMsgInsertPicture3.arg1 = 1;
				}
				else
				{
					resultMsgInsertPicture3.arg1 = 0;
				}

				replyHandler.sendMessage(resultMsgInsertPicture3);
				break;
			case 100306:
				Bundle bundleInsertpicture32 = msg.getData();
				Bitmap prepareBitmap = (Bitmap)bundleInsertpicture32.getParcelable( "parce1" );
				int bjustify = bundleInsertpicture32.getInt( "intpara1" );
				int btwo2white = bundleInsertpicture32.getInt( "intpara2" );

				byte[] mutexInsertPicture32 = new byte[1];
				boolean currentMutexInsertPicture32 = PrintCommands.waitReady(mutexInsertPicture32, 1000);
				// Replies with 100109, the same id as the 100108 case, and like it waits a second
				// time after printing.
				Message resultMsgInsertPicture32 = replyHandler.obtainMessage( 100109 );
				if ( currentMutexInsertPicture32 )
				{
					PrintCommands.printPreparedBitmap(prepareBitmap, bjustify, btwo2white);

					boolean getImgLock32 = PrintCommands.waitReady(mutexInsertPicture32, 1000);
					if (getImgLock32)
					{
						resultMsgInsertPicture32.arg1 = 1;
					}
					else
					{
						resultMsgInsertPicture32.arg1 = 0;
					}
				}
				else
				{
					resultMsgInsertPicture32.arg1 = 0;
				}

				replyHandler.sendMessage(resultMsgInsertPicture32);

				break;
				
			default:
				break;
			}

			// Runs after the switch for every message, including ids with no case.
			if ( requiresFinish(msg.what) )
			    ConnectionWatcher.resumeWatching();
		}
	}
}
