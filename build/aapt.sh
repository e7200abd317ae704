#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, resources for aapt) and builds R and the resource
# table that Robolectric reads. Called by Maven in generate-sources with the build directory.
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=(); packages=()
for aar in "$target"/aars/*.aar "$target"/aars-test/*.aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar); dir="$target/aar/$name"
  out="$target/classes"
  case "$aar" in */aars-test/*) [ -f "$target/aars/$name.aar" ] && continue; out="$target/test-classes";; esac
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/MANIFEST.MF' -d "$out"; done
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -path '*values*' -exec perl -pi -e \
        's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g' {} +
    fi
  fi
  [ "$out" = "$target/classes" ] || continue
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}:com.talrevo.base")
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"
# androidx.fragment's string and style ids live in src/main/java/androidx/fragment/R$string.java and R$style.java.
perl -0pi -e 's/    public static final class (string|style) \{.*?\n    \}\n//sg' \
  "$target/generated-sources/r/androidx/fragment/R.java"
