#!/usr/bin/env python3
"""Stand-in for the app's backend (a server that commands customers' devices, not rebuilt here).

Serves RetrofitClint's three calls on localhost, at the port of its base URL, from a JSON data file:
python3 stubs/backend.py stubs/data.json
It grants no licence: the dashboard never carries the "key" or "zte" counts.
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

PORT = 8085
with open(sys.argv[1]) as f:
    DATA = json.load(f)


def dashboard():
    return {"status": 1, "data": {k: v for k, v in DATA["dashboard"].items() if k not in ("key", "zte")}}


def history():
    transactions = DATA["transactions"]
    credited = sum(t["keys"] for t in transactions if t["type"] == "0")
    used = sum(t["keys"] for t in transactions if t["type"] == "1")
    return {"status": 1, "transactions": transactions, "creditedBalance": credited,
            "debitedBalance": used, "bal": credited - used}


class Handler(BaseHTTPRequestHandler):
    def answer(self, routes):
        route = routes.get(self.path)
        if route is None:
            return self.send_error(404)
        body = json.dumps(route()).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        self.answer({"/get_dashboard_data": dashboard, "/transfer_key_history": history})

    def do_POST(self):
        self.answer({"/logout": lambda: {"status": 1}})


print("backend stand-in on http://localhost:%d/" % PORT, flush=True)
HTTPServer(("localhost", PORT), Handler).serve_forever()
