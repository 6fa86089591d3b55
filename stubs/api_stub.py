# Stand-in for the pageant's web API (which can't be had here), for the app's runs and tests.
# Payment is a billing service: payment requests are recorded and always answered unpaid.
#
# Usage: python3 stubs/api_stub.py [PORT]   (default 8080; 0 = pick a free port)
import hashlib
import html
import json
import os
import struct
import sys
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)

API = "/gmb_api/route_gmb_api.php/"
PAYMENTS = []  # recorded payment requests, in order


def png(name, size=32):
    """A solid-colour PNG whose colour comes from the name."""
    rgb = hashlib.md5(name.encode()).digest()[:3]
    raw = (b"\x00" + rgb * size) * size

    def chunk(kind, body):
        return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))

    header = struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0)
    return b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", header) + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b"")


class Handler(BaseHTTPRequestHandler):
    def log_message(self, format, *args):
        pass  # one line per request is printed by send()

    def base(self):
        return "http://" + (self.headers.get("Host") or "127.0.0.1:%d" % self.server.server_port)

    def send(self, code, body, ctype="application/json"):
        if ctype == "application/json":
            body = json.dumps(body)
        if isinstance(body, str):
            body = body.encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)
        sys.stdout.write("%s %s %d\n" % (self.command, self.path, code))
        sys.stdout.flush()

    def not_found(self):
        self.send(404, {"error": "not found"})

    def listing(self, key, items):
        self.send(200, {key: items or "empty"})

    def do_GET(self):
        path = urlsplit(self.path).path
        url = lambda p: self.base() + p
        contestants = DATA["contestants"]
        if path == API + "contestants":
            keys = ["contestant_id", "name", "region", "age", "status", "profile", "bio", "vid_url"]
            items = [{k: c[k] for k in keys} for c in contestants]
            for c in items:
                c["profile"], c["vid_url"] = url(c["profile"]), url(c["vid_url"])
            self.listing("contestants", items)
        elif path.startswith(API + "contestant_gallery/"):
            cid = path.rsplit("/", 1)[1]
            photos = DATA["contestant_gallery"].get(cid) or []
            self.listing("contestant_gallery",
                         [{"contestant_id": int(cid), "contestant_photo_url": url(p)} for p in photos])
        elif path == API + "past_queens":
            self.listing("past_queens", [dict(q, queen_url=url(q["queen_url"])) for q in DATA["past_queens"]])
        elif path == API + "gallery":
            self.listing("gallery", [dict(g, gallery_image=url(g["gallery_image"])) for g in DATA["gallery"]])
        elif path == API + "statistics":
            ranked = sorted(contestants, key=lambda c: c["votes"], reverse=True)
            self.listing("statistics", [
                {"id": c["contestant_id"], "contestant_name": c["name"], "region": c["region"],
                 "contestant_image": url(c["profile"]), "num_of_votes": str(c["votes"])} for c in ranked])
        elif path == API + "videos":
            self.listing("videos", DATA["videos"])
        elif path.startswith("/gmb_api/card_pay/order/"):
            n = path.rsplit("/", 1)[1]
            if not n.isdigit() or not 1 <= int(n) <= len(PAYMENTS):
                return self.not_found()
            fields = PAYMENTS[int(n) - 1]["fields"]
            rows = "".join("<li>%s: %s</li>" % (html.escape(k), html.escape(v)) for k, v in fields.items())
            page = "<html><body><h1>Order %s</h1><ul>%s</ul><p>Unpaid</p></body></html>" % (n, rows)
            self.send(200, page, "text/html; charset=utf-8")
        elif path == "/payments":
            self.send(200, {"payments": PAYMENTS})
        elif path.startswith("/pictures/") and path.endswith(".png"):
            self.send(200, png(path), "image/png")
        elif path.startswith("/videos/"):
            self.send(200, "placeholder video " + path.rsplit("/", 1)[1], "text/plain")
        else:
            self.not_found()

    def do_POST(self):
        path = urlsplit(self.path).path
        if path not in ("/gmb_api/execute_pay.php", "/gmb_api/card_pay/process_order.php"):
            return self.not_found()
        length = int(self.headers.get("Content-Length") or 0)
        form = parse_qs(self.rfile.read(length).decode("utf-8"), keep_blank_values=True)
        PAYMENTS.append({"path": path, "fields": {k: v[0] for k, v in form.items()}})
        n = len(PAYMENTS)
        if path == "/gmb_api/execute_pay.php":
            self.send(200, {"status": "unpaid", "message": "payment not made: billing stand-in", "payment_id": n})
        else:
            self.send(200, {"status": "unpaid", "payment_id": n,
                            "action_url": self.base() + "/gmb_api/card_pay/order/%d" % n})


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("listening on http://127.0.0.1:%d" % server.server_port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
