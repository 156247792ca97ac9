#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes in target/classes, and makes
# R for the app and for each AAR's package with Debian's aapt. Arguments: project dir, framework-res.apk.
set -euo pipefail
base=$1
cd "$base/target"
mkdir -p classes generated-sources/r
res=(-S "$base/src/main/res")
pkgs=()
for aar in aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d classes; fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
rm -rf classes/META-INF
aapt package -f -m --auto-add-overlay -J generated-sources/r -M "$base/src/main/AndroidManifest.xml" \
  "${res[@]}" -I "$2" -F resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
