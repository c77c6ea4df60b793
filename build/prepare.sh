#!/usr/bin/env bash
# Prepares the build: stages the sources that excluded-sources.txt leaves in, puts each AAR's classes
# on the class path, links the resources with aapt2, writes R and the resource apk that Robolectric loads.
# Usage: prepare.sh <target dir> <framework-res.apk>
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
target=$1
framework=$2
cd "$top"

# 1. Sources: src/main/java less excluded-sources.txt, then the stand-ins of stubs/src/main/java and the
#    placeholders of src/pending/java (a placeholder gives way to its real class once that is in).
staged=$target/staged-src
rm -rf "$staged"
mkdir -p "$staged"
cp -al src/main/java/. "$staged/"
excluded=${EXCLUDED_LIST:-excluded-sources.txt}
if [ -f "$excluded" ]; then
  { grep -v -e '^#' -e '^$' "$excluded" || true; } | sed "s#^src/main/java/#$staged/#" | xargs -r rm -f
fi
for extra in stubs/src/main/java src/pending/java; do
  if [ -d "$extra" ]; then
    cp -aln "$extra/." "$staged/"
  fi
done

# 2. AARs: classes.jar and libs/*.jar into target/classes; res compiled for the link.
classes=$target/classes
mkdir -p "$classes" "$target/aar" "$target/res"
packages=()
overlays=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then
        unzip -qq -o "$jar" -d "$classes" -x "META-INF/MANIFEST.MF" "META-INF/*.SF" "META-INF/*.RSA" "META-INF/*.DSA" \
          "module-info.class" "META-INF/versions/*" 2>/dev/null || [ $? -eq 11 ]
      fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      aapt2 compile --dir "$dir/res" -o "$target/res/$name.zip"
    fi
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -f "$target/res/$name.zip" ] && overlays+=(-R "$target/res/$name.zip")
done

# 3. The app's resources and assets (src/main/assets), linked over the libraries'; R for the app, its other R packages and the libraries.
rm -f "$target/res/app.zip"
if [ -d src/main/res ] && [ -n "$(ls -A src/main/res)" ]; then
  aapt2 compile --dir src/main/res -o "$target/res/app.zip"
  overlays+=(-R "$target/res/app.zip")
fi
while read -r pkg; do
  [ -n "$pkg" ] && packages+=("$pkg")
done < <(grep -v -e '^#' -e '^$' build/r-packages.txt)
rsrc=$target/generated-sources/r
rm -rf "$rsrc"
mkdir -p "$rsrc"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt2 link -o "$target/app-res.apk" -I "$framework" --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay "${overlays[@]}" "${assets[@]}" --java "$rsrc" \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)"

# 4. Robolectric reads the linked apk from the test class path.
mkdir -p "$target/test-classes/com/android/tools" "$target/tmp"
echo "android_resource_apk=$target/app-res.apk" > "$target/test-classes/com/android/tools/test_config.properties"
