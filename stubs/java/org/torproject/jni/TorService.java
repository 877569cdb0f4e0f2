// Stand-in for org.torproject.jni.TorService of tor-android (Guardian Project). tor-android is
// Android-native and this machine has no Tor network, so this plain Service takes its place: it
// serves SOCKS5 on Tor's usual port and carries every connection, whatever host it names, to the
// same port on this machine's loopback. Written from ServiceTorManager's calls only.
package org.torproject.jni;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import net.freehaven.tor.control.TorControlConnection;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class TorService extends Service {
    private static final String TAG = "TorService";
    private static final String ACTION_START = "org.torproject.android.intent.action.START";
    private static final int SOCKS_PORT = 9050;

    private final IBinder binder = new LocalBinder();
    private volatile int socksPort = -1;
    private volatile TorControlConnection torControlConnection;
    private ServerSocket serverSocket;
    private Thread acceptor;

    public class LocalBinder extends Binder {
        public TorService getService() {
            return TorService.this;
        }
    }

    /** -1 until the SOCKS port listens. */
    public int getSocksPort() {
        return socksPort;
    }

    /**
     * There is no tor control port here: the connection reads from an empty stream and is only
     * there to be found, which is all the app asks of it.
     */
    public TorControlConnection getTorControlConnection() {
        return torControlConnection;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_START.equals(intent.getAction())) {
            startListening();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        socksPort = -1;
        closeQuietly(serverSocket);
        serverSocket = null;
        if (acceptor != null) {
            // The port is free only once the accepting thread has let go of it.
            try {
                acceptor.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            acceptor = null;
        }
        super.onDestroy();
    }

    private synchronized void startListening() {
        if (serverSocket != null) {
            return;
        }
        try {
            ServerSocket server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), SOCKS_PORT));
            serverSocket = server;
            torControlConnection = new TorControlConnection(new StringReader(""), new StringWriter());
            // Listening is the whole startup here: tor-android's service bootstraps Tor and
            // broadcasts its status instead, and this stub sends no such broadcast.
            socksPort = SOCKS_PORT;
            acceptor = new Thread(() -> accept(server), "TorService-socks");
            acceptor.setDaemon(true);
            acceptor.start();
        } catch (IOException e) {
            Log.e(TAG, "Cannot listen on SOCKS port " + SOCKS_PORT, e);
        }
    }

    private void accept(ServerSocket server) {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                Thread worker = new Thread(() -> carry(client), "TorService-circuit");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                // Closed by onDestroy.
            }
        }
    }

    /** One SOCKS5 exchange (no authentication, CONNECT), then the bytes both ways. */
    private void carry(Socket client) {
        Socket target = null;
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            if (in.readUnsignedByte() != 5) {
                return;
            }
            byte[] methods = new byte[in.readUnsignedByte()];
            in.readFully(methods);
            boolean noAuthOffered = false;
            for (byte method : methods) {
                noAuthOffered |= method == 0;
            }
            // Only method 0 is accepted here, whereas Tor itself also takes username and password
            // authentication and uses it to keep streams apart.
            if (!noAuthOffered) {
                out.write(new byte[] {5, (byte) 0xFF});
                return;
            }
            out.write(new byte[] {5, 0});

            byte[] request = new byte[4];
            in.readFully(request);
            byte[] address;
            switch (request[3]) {
                case 1: address = new byte[4]; break;
                case 3: address = new byte[in.readUnsignedByte()]; break;
                case 4: address = new byte[16]; break;
                default: reply(out, 8); return;
            }
            in.readFully(address);
            int port = in.readUnsignedShort();
            if (request[1] != 1) {
                reply(out, 7);
                return;
            }
            // Whatever host was named, this machine's loopback is the whole network.
            target = new Socket();
            try {
                target.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
            } catch (IOException e) {
                reply(out, 5);
                return;
            }
            reply(out, 0);
            Socket upstream = target;
            Thread toTarget = new Thread(() -> pump(in, upstream), "TorService-upstream");
            toTarget.setDaemon(true);
            toTarget.start();
            pump(target.getInputStream(), client);
            toTarget.join();
        } catch (IOException e) {
            Log.d(TAG, "Circuit closed: " + e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            closeQuietly(target);
            closeQuietly(client);
        }
    }

    /** Reply with the given status and an IPv4 bound address of 0.0.0.0:0. */
    private static void reply(OutputStream out, int status) throws IOException {
        out.write(new byte[] {5, (byte) status, 0, 1, 0, 0, 0, 0, 0, 0});
        out.flush();
    }

    /** Copies until end of stream, then ends the output of the other side. */
    private static void pump(InputStream from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = from.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            closeQuietly(to);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
