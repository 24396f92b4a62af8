/*
 * Holds a three-part numeric version, parsed from dot-separated text and printed back as
 * "major.minor.patch". Versions are ordered field by field through compareTo, so they can be
 * sorted or checked against a minimum.
 */
package com.zenvavo.data;

import androidx.annotation.NonNull;

import app.support.AndroidUtils;

import java.util.Locale;

public class Version
        implements Comparable<Version>
{
    public final long major;
    public final long minor;
    public final long patch;


    public Version(long major, long minor, long patch)
    {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }



    /**
     * Returns null for null or empty text, or when any of the first three parts is not a valid
     * long, as in "1.x". Missing parts default to zero, so "2" gives 2.0.0, and parts after the
     * third are never read.
     */
    public static Version newVersion(String string)
    {
        if (AndroidUtils.isEmpty2(string)) return null;

        try
        {
            String[] components = string.split("\\.");

            long major = (components.length > 0) ? Long.parseLong(components[0]) : 0;
            long minor = (components.length > 1) ? Long.parseLong(components[1]) : 0;
            long patch = (components.length > 2) ? Long.parseLong(components[2]) : 0;

            return new Version(major, minor, patch);
        }
        catch (Exception e) { return null; }
    }



    @Override
    @NonNull
    public String toString()
    {
        return String.format(Locale.getDefault(), "%d.%d.%d", major, minor, patch);
    }



    //<editor-fold desc="Comparable">

    @Override
    public int compareTo(Version version)
    {
        // The comparison is numeric, so 1.10.0 sorts after 1.9.5, which plain string comparison
        // would get wrong.
        int comparison = Long.compare(major, version.major);
        if (comparison != 0) return comparison;

        comparison = Long.compare(minor, version.minor);
        if (comparison != 0) return comparison;

        return Long.compare(patch, version.patch);
    }

    //</editor-fold>
}
