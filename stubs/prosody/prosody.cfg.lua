-- Stand-in for the app's chat service: Debian's prosody on this machine's loopback, serving
-- XMPP_SERVICE (chat-service.example). Started and stopped by server.sh, never as the system one.
-- Relative paths are relative to this file's folder.
run_as_root = true
daemonize = false
data_path = "/tmp/onionchat-prosody"
pidfile = "/tmp/onionchat-prosody/prosody.pid"
certificates = "."
log = { { levels = { min = "info" }, to = "console" } }

modules_enabled = {
	"roster"; "saslauth"; "tls"; "disco"; "vcard_legacy"; "vcard4"; "pep"; "offline"; "register"; "ping";
}
modules_disabled = { "s2s" }
allow_registration = true
min_seconds_between_registrations = 0
authentication = "internal_hashed"
c2s_require_encryption = true
c2s_interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
http_ports = {}
https_interfaces = { "127.0.0.1" }
https_ports = { 5281 }
-- Requests naming this machine (127.0.0.1) are served as the chat service's.
http_default_host = "chat-service.example"
https_ssl = { certificate = "../../src/main/res/raw/domain"; key = "chat-service.example.key" }

ssl = { certificate = "../../src/main/res/raw/domain"; key = "chat-service.example.key" }

VirtualHost "chat-service.example"

Component "upload.chat-service.example" "http_file_share"
	http_host = "chat-service.example"
	http_external_url = "https://chat-service.example:5281/"
	http_file_share_size_limit = 100 * 1024 * 1024
	http_file_share_daily_quota = 1024 * 1024 * 1024
