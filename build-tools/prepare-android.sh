#!/usr/bin/env bash
# Unpacks the .aar dependencies that Maven copied to target/aars and runs Debian's aapt over the
# app's and the libraries' resources. Main aars go into target/classes; test-only aars (those that
# Robolectric brings) into target/aars/test-classes. R classes go to target/generated-sources/r and
# the packaged resources to target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
A=$T/aars
R=$T/generated-sources/r
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $A/test-classes $A/res $R $T/assets

unpack_jars() { # aar, destination folder
  local tmp; tmp=$(mktemp -d)
  unzip -q -o "$1" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
  for j in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$2"
  done
  rm -rf "$tmp"
}

res_args=(-S src/main/res)
packages=()
for aar in $A/all/*.aar; do
  name=$(basename "$aar" .aar)
  if [ -f "$A/main/$name.aar" ]; then
    unpack_jars "$aar" $T/classes
    out=$A/res/$name
    rm -rf "$out"; mkdir -p "$out"
    unzip -q -o "$aar" 'res/*' 'AndroidManifest.xml' -d "$out" 2>/dev/null || true
    if [ -d "$out/res" ]; then
      # aapt v1 does not know <id name="x"/> in values files.
      find "$out/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
      res_args+=(-S "$out/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  else
    unpack_jars "$aar" $A/test-classes
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${res_args[@]}" \
  -J $R --extra-packages "$extra" -F $T/resources.ap_
