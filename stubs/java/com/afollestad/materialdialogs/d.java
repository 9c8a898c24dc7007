// Stand-in for material-dialogs' DialogAction under its obfuscated name com.afollestad.materialdialogs.d.
package com.afollestad.materialdialogs;

public enum d {
    POSITIVE
}
