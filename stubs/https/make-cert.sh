#!/bin/sh
# Stands in for the certificates of updates.example, alerts.example and payments-host.example:
# one self-signed key for the three names (TARGET_DIR/standins/keystore.p12, served by HttpsStandIn)
# and a trust store holding its certificate (TARGET_DIR/standins/truststore.jks, -Djavax.net.ssl.trustStore).
# Usage: make-cert.sh TARGET_DIR. Does nothing when both files exist.
set -e
dir="$1/standins"
[ -f "$dir/keystore.p12" ] && [ -f "$dir/truststore.jks" ] && exit 0
mkdir -p "$dir"
rm -f "$dir/keystore.p12" "$dir/truststore.jks" "$dir/standin.crt"
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=updates.example" -ext "SAN=dns:updates.example,dns:alerts.example,dns:payments-host.example" \
    -storetype PKCS12 -keystore "$dir/keystore.p12" -storepass changeit -keypass changeit
keytool -exportcert -alias standin -keystore "$dir/keystore.p12" -storepass changeit -rfc -file "$dir/standin.crt"
keytool -importcert -noprompt -alias standin -file "$dir/standin.crt" \
    -storetype JKS -keystore "$dir/truststore.jks" -storepass changeit
rm -f "$dir/standin.crt"
