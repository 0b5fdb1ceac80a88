#!/usr/bin/env bash
# Build step, run by Maven (antrun): unpacks each AAR that Maven copied to $1, puts its classes into
# the class output $3 (so both class paths reach them), and links the app's and the AARs' resources
# with Debian's aapt into R.java under $2 and target/resources.apk, which Robolectric loads.
set -euo pipefail
aars=$1 gen=$2 classes=$3
cd "$(dirname "$0")"
out=target/aar-unpacked
rm -rf "$out" "$gen"
mkdir -p "$out" "$gen" "$classes"
res=() pkgs=()
for aar in "$aars"/*.aar; do
  dir=$out/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -e "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
  done
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F target/resources.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
