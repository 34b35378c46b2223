// Stand-in for the device-level packet engine that would carry the tunnel's traffic to the node
// with its config (not rebuilt here): it keeps what it is handed and moves no packets.
package packetengine

import android.os.ParcelFileDescriptor
import android.util.Log

object PacketEngine {
    var tunnel: ParcelFileDescriptor? = null
        private set
    var server = ""
        private set

    fun start(tunnel: ParcelFileDescriptor, config: String, host: String, port: Int) {
        this.tunnel = tunnel
        server = "$host:$port"
        Log.d("PacketEngine", "started for $server with $config")
    }

    fun stop() {
        tunnel = null
    }
}
