#!/usr/bin/env bash
# Runs the command it is given, from the project's folder, while the image CDN stand-in
# (stubs/ImageCdn.java) listens on 127.0.0.1:443; makes its key pair in target/ first if missing.
set -euo pipefail
cd "$(dirname "$0")/.."
store=target/cdn.p12
mkdir -p target
[ -f "$store" ] || keytool -genkeypair -keystore "$store" -storetype PKCS12 -storepass changeit \
   -alias cdn -keyalg RSA -validity 3650 -dname CN=fusion-cdn.example -ext SAN=dns:fusion-cdn.example
java stubs/ImageCdn.java "$store" changeit &
cdn=$!
trap 'kill $cdn' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; do
   kill -0 $cdn
   sleep 0.2
done
"$@"
