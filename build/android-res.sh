#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR dependencies, makes R with Debian's aapt,
# and assembles the compiled source tree (src/main/java + stubs/, less the pom's exclusion list).
# Usage: android-res.sh <basedir> <app package> <extra R packages> "<excluded sources, white-space separated>"
set -euo pipefail
base=$1 pkg=$2 extra=$3 excluded=${4:-}
t=$base/target
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/merged-assets" "$t/test-classes/com/android/tools"

# 1. Sources: one tree of what is built
src=$t/src; rm -rf "$src.new"; mkdir -p "$src.new"
(cd "$base/src/main/java" && cp -p --parents $(find . -type f) "$src.new")
[ -d "$base/stubs" ] && (cd "$base/stubs" && cp -p --parents $(find . -type f \( -name '*.java' -o -name '*.kt' \)) "$src.new")
for f in $excluded; do rm -f "$src.new/$f"; done
if [ -d "$src" ] && diff -rq "$src" "$src.new" >/dev/null 2>&1; then rm -rf "$src.new"; else rm -rf "$src"; mv "$src.new" "$src"; fi

# 2. AARs: classes into target/classes, res and assets kept for aapt
extras=$extra
resdirs=()
while IFS= read -r aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar); d=$t/aar/$name
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; (cd "$d" && unzip -qo "$aar")
    if [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -exec sed -E -i \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#"@id/#"@+id/#g' {} +
    fi
    [ -f "$d/classes.jar" ] && (cd "$t/classes" && unzip -qo "$d/classes.jar" -x 'META-INF/*' && unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' 2>/dev/null || true)
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$t/classes" && unzip -qo "$j" -x 'META-INF/*'); done
  fi
  [ -d "$d/res" ] && resdirs+=(-S "$d/res")
  [ -d "$d/assets" ] && cp -rn "$d/assets/." "$t/merged-assets/" 2>/dev/null || true
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && extras=$extras:$p
  fi
done < <(tr ':' '\n' < "$t/aar/aars.txt")

# 3. R and the resource table
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$t/merged-assets/"
stamp=$t/resources.ap_
if [ ! -f "$stamp" ] || [ -n "$(find "$base/src/main/res" "$base/src/main/assets" "$base/src/main/AndroidManifest.xml" "$t/aar/aars.txt" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  rm -rf "$t/r.new"; mkdir -p "$t/r.new"
  aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${resdirs[@]}" -A "$t/merged-assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/r.new" --extra-packages "$extras" -F "$stamp.new"
  mv "$stamp.new" "$stamp"
  (cd "$t/r.new" && find . -name R.java | while read -r r; do
    cmp -s "$r" "$t/generated-sources/r/$r" || { mkdir -p "$t/generated-sources/r/$(dirname "$r")"; cp "$r" "$t/generated-sources/r/$r"; }
  done)
fi
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
  "$stamp" "$base/src/main/AndroidManifest.xml" "$pkg" > "$t/test-classes/com/android/tools/test_config.properties"
