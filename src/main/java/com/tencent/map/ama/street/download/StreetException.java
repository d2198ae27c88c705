/*
 * Checked exception that carries the URL of a failed request and no message.
 */
package com.tencent.map.ama.street.download;

public class StreetException extends Exception
{
    private String url;

    public StreetException(String url)
    {
        this.url = url;
    }

    public String getUrl()
    {
        return url;
    }
}
