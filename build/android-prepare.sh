#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (classes into target/classes, test AARs into
# target/test-classes), compiles the app's and the libraries' resources with Debian's aapt into R
# classes and target/resources.ap_, and writes Robolectric's test_config.properties.
# Called by exec-maven-plugin in generate-sources: android-prepare.sh <basedir> <build dir>
set -euo pipefail
base=$1
out=$2
fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$fw" ] || ! command -v unzip >/dev/null; then
  sudo=""; [ "$(id -u)" = 0 ] || sudo=sudo
  $sudo apt-get install -y aapt android-framework-res unzip >/dev/null \
    || { $sudo apt-get update >/dev/null && $sudo apt-get install -y aapt android-framework-res unzip >/dev/null; }
fi

aars=$out/aars
mkdir -p "$aars" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
ids=$aars/aar-ids.xml
res_args=()
asset_args=()
packages=()

# unpack <aar> <class folder>: echoes the unpacked folder
unpack() {
  local dir=$aars/$(basename "$1" .aar)
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
    if [ -d "$dir/res" ]; then
      # aapt v1 knows no <id> element and no format on android: attributes
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name=("[^"]*")[[:space:]]*/>#<item type="id" name=\1/>#g' \
        -e 's#<id name=("[^"]*")>#<item type="id" name=\1>#g' \
        -e 's#</id>#</item>#g' \
        -e '/<attr[^>]*name="android:/ s#[[:space:]]format="[^"]*"##g' {} +
    fi
    touch "$dir/.done"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
  done
  echo "$dir"
}

main_list=$(tr ':' '\n' < "$out/aars-main.txt" | sed '/^$/d')
test_list=$(tr ':' '\n' < "$out/aars-test.txt" | sed '/^$/d')

echo '<?xml version="1.0" encoding="utf-8"?><resources>' > "$ids.tmp"
for aar in $main_list; do
  dir=$(unpack "$aar" "$out/classes")
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  [ -d "$dir/assets" ] && asset_args+=(-A "$dir/assets")
  if [ -f "$dir/R.txt" ]; then
    awk '$2 == "id" { printf "<item type=\"id\" name=\"%s\"/>\n", $3 }' "$dir/R.txt" >> "$ids.tmp"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  # a library whose classes read its own R gets an R class of its package
  if [ -n "$pkg" ] && [ "$pkg" != androidx.lifecycle.viewmodel.savedstate ] && [ -f "$dir/classes.jar" ] \
      && unzip -p "$dir/classes.jar" | grep -ac "${pkg//.//}/R\\$" > /dev/null; then
    packages+=("$pkg")
  fi
done
for aar in $test_list; do
  grep -qxF "$aar" <<< "$main_list" || unpack "$aar" "$out/test-classes" > /dev/null
done
echo '</resources>' >> "$ids.tmp"
mkdir -p "$aars/ids/values"
sort -u "$ids.tmp" | grep -v '^<?xml\|^</\?resources' | { echo '<?xml version="1.0" encoding="utf-8"?><resources>'; cat; echo '</resources>'; } > "$aars/ids/values/ids.xml"
rm -f "$ids.tmp"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  -S "$base/src/main/res" "${res_args[@]}" -S "$aars/ids" \
  -A "$base/src/main/assets" "${asset_args[@]}" \
  --extra-packages "$extra" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.privivik.one.huahua
PROPS
