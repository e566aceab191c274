/*
 * Sends one passenger request to a server over TCP as a Java-serialized RequestMessage, on its own
 * thread. The caller sets the fields with setRequest and then calls submit once. submit either
 * posts 1002 to the caller's Handler or starts run, which connects, writes the object and closes,
 * posting 1001 on any failure.
 */
package net.calvovio.bus.pass;

import android.content.Context;
import android.os.Handler;

import net.calvovio.bus.request.RequestMessage;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class RequestSender extends Thread {

    /**
     * A system property can override the server address; without it, the fixed default is used.
     */
    private final String serverIp = System.getProperty("bus.server.ip", "192.168.0.99");

    Context context;
    Socket socket;
    Handler handler;

    int seatNo;
    int requestType;
    String extraDesc = "";

    public RequestSender(Context context, Handler handler) {

        this.context = context;
        this.handler = handler;
    }

    // request failed
    private void notifyFailure() {
        handler.sendEmptyMessage(1001);
    }

    public void submit() {

        // Checked on the caller's thread before any network work; for example, seatNo 0 posts 1002
        // and start is never called.
        if (seatNo == 0 || requestType == 0 || extraDesc.equals("")) {
            // seat number not set
            handler.sendEmptyMessage(1002);
        } else {
            start();
        }
    }

    public void setRequest(int seatNo, int requestType, String extraDesc) {
        this.seatNo = seatNo;
        this.requestType = requestType;
        this.extraDesc = extraDesc;
    }

    @Override
    public void run() {

        try {

            InetAddress serverAddress = InetAddress.getByName(serverIp);

            socket = new Socket(serverAddress, 7787);

            RequestMessage request = new RequestMessage(seatNo, requestType, extraDesc);

            ObjectOutputStream os = new ObjectOutputStream(socket.getOutputStream());
            os.writeObject(request);

            // Closing the object stream flushes the written object and also closes the socket's
            // output stream.
            os.close();
            socket.close();


        } catch (UnknownHostException uhe) {

            uhe.printStackTrace();
            notifyFailure();

        }
        catch (IOException ie) {
            ie.printStackTrace();
            notifyFailure();

            // Closes the connected socket that a failed stream or write would leave open.
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
