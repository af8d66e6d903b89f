#!/usr/bin/env bash
# Run by Maven before compiling: puts the AARs' classes on the classpath, makes R and the resource
# APK with Debian's aapt, and the stub server's certificate and trust store with keytool.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
G=$T/generated-sources/aapt
mkdir -p $T/classes $G $T/stubs $T/assets
res=()
pkgs=()
for a in $T/aar/*.aar; do
  d=${a%.aar}/
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  for j in "${d}classes.jar" "${d}"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $T/classes
  done
  [ -d "${d}res" ] && res+=(-S "${d}res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $G -F $T/app.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
if [ ! -f $T/stubs/trust.p12 ]; then
  san=$(awk '!/^#/ { printf "%sdns:%s", (n++ ? "," : ""), $2 }' stubs/hosts)
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub -ext "SAN=$san" \
    -storetype PKCS12 -keystore $T/stubs/server.p12 -storepass changeit 2>/dev/null
  keytool -exportcert -alias stub -keystore $T/stubs/server.p12 -storepass changeit -file $T/stubs/server.cer 2>/dev/null
  keytool -importcert -noprompt -alias stub -file $T/stubs/server.cer -storetype PKCS12 \
    -keystore $T/stubs/trust.p12 -storepass changeit 2>/dev/null
fi
