#!/usr/bin/env python3
"""Stand-in for the vendor's account server (medialock.php), which can't be had here.

Run: python3 stubs/server/medialock_server.py [port]   (default 8089, on 127.0.0.1)
and start the app with -Dmedialocker.api.url=http://127.0.0.1:8089/sdk

It answers RequestAPI's four form posts (the method's flag set to 1) from the accounts it keeps
in memory, with JSON {"status", "token", "msg"}: OK with the account's token, or KO with a
message code (106: the email is taken). It prints the mails it would send instead of sending them.
"""
import json
import sys
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

MSG_OK = "0"
MSG_BAD_REQUEST = "100"
MSG_UNKNOWN_TOKEN = "101"
MSG_UNKNOWN_EMAIL = "102"
MSG_EMAIL_TAKEN = "106"
FORMATS = {"1": "PIN", "2": "pattern"}

accounts = {}  # email -> {"token", "format", "code"}


def mail(to, subject, body):
    print(f"--- mail to {to}: {subject}\n{body}\n---", flush=True)


def register(form):
    email = form.get("email", "")
    if not email or "code" not in form:
        return "KO", "", MSG_BAD_REQUEST
    if email in accounts:
        return "KO", "", MSG_EMAIL_TAKEN
    token = uuid.uuid4().hex
    accounts[email] = {"token": token, "format": form.get("format", ""), "code": form["code"]}
    return "OK", token, MSG_OK


def change_pass(form):
    token, email = form.get("token", ""), form.get("email", "")
    owner = next((e for e, a in accounts.items() if a["token"] == token), None)
    if owner is None:
        return "KO", "", MSG_UNKNOWN_TOKEN
    if email != owner:
        if email in accounts:
            return "KO", "", MSG_EMAIL_TAKEN
        accounts[email] = accounts.pop(owner)
    accounts[email].update(format=form.get("format", ""), code=form.get("code", ""))
    return "OK", token, MSG_OK


def recovery_pass(form):
    account = accounts.get(form.get("email", ""))
    if account is None:
        return "KO", "", MSG_UNKNOWN_EMAIL
    kind = FORMATS.get(account["format"], "code")
    mail(form["email"], f"Your MediaLocker {kind}", f"Your {kind} is {account['code']}.")
    return "OK", "", MSG_OK


def recovery_account(form):
    email = form.get("email", "")
    if accounts.pop(email, None) is None:
        return "KO", "", MSG_UNKNOWN_EMAIL
    mail(email, "Your MediaLocker account", "Your account was reset; register again from the app.")
    return "OK", "", MSG_OK


METHODS = {"register": register, "changePass": change_pass,
           "recoveryPass": recovery_pass, "recoveryAccount": recovery_account}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        if not self.path.endswith("/medialock.php"):
            self.send_error(404)
            return
        length = int(self.headers.get("Content-Length", 0))
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode(), keep_blank_values=True).items()}
        method = next((m for m in METHODS if form.get(m) == "1"), None)
        status, token, msg = METHODS[method](form) if method else ("KO", "", MSG_BAD_REQUEST)
        body = json.dumps({"status": status, "token": token, "msg": msg}).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, fmt, *args):
        print("request:", fmt % args, flush=True)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print(f"medialock stand-in server on http://127.0.0.1:{port}/sdk/medialock.php", flush=True)
    server.serve_forever()
